/*
 * Lets the ad pipeline build big-banner ads. It pairs them with MyTargetBannerHolder from the
 * small package and keeps the default display conditions.
 */
package ru.pelraro.ads.ui.folder.mytarget.big

import ru.pelraro.ads.AdConfiguration
import ru.pelraro.ads.model.mytarget.MyTargetBannerCache
import ru.pelraro.ads.ui.folder.mytarget.InteractedMyTargetAd
import ru.pelraro.ads.ui.folder.mytarget.MyTargetAdFactory
import ru.pelraro.ads.ui.folder.mytarget.MyTargetBannerConditions
import ru.pelraro.ads.ui.folder.mytarget.small.MyTargetBannerHolder
import ru.pelraro.android_utils.ApplicationContext

class MyTargetBigBannerAdFactory : MyTargetAdFactory<MyTargetBannerHolder> {
    /**
     * Only calls the default, so big banners get no extra conditions, unlike carousels.
     */
    override fun createConditions(): MyTargetBannerConditions = super.createConditions()

    override fun createAd(
        applicationContext: ApplicationContext,
        cache: MyTargetBannerCache,
        config: AdConfiguration
    ): InteractedMyTargetAd {
        return MyTargetBigBannerAd(applicationContext, cache, config)
    }
}
