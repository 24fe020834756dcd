/*
 * Builds combined ads and pairs them with the carousel holder type, MyTargetCarouselHolder, while
 * keeping the default conditions rather than the carousel ones.
 */
package ru.pelraro.ads.ui.folder.mytarget.combined

import ru.pelraro.ads.AdConfiguration
import ru.pelraro.ads.model.mytarget.MyTargetBannerCache
import ru.pelraro.ads.ui.folder.mytarget.InteractedMyTargetAd
import ru.pelraro.ads.ui.folder.mytarget.MyTargetAdFactory
import ru.pelraro.ads.ui.folder.mytarget.MyTargetBannerConditions
import ru.pelraro.ads.ui.folder.mytarget.carousel.MyTargetCarouselHolder
import ru.pelraro.android_utils.ApplicationContext

class MyTargetCombinedAdFactory : MyTargetAdFactory<MyTargetCarouselHolder> {
    /**
     * Calls the default explicitly, so combined ads do not get MyTargetCarouselConditions even
     * though they share the carousel holder.
     */
    override fun createConditions(): MyTargetBannerConditions = super.createConditions()

    override fun createAd(
        applicationContext: ApplicationContext,
        cache: MyTargetBannerCache,
        config: AdConfiguration
    ): InteractedMyTargetAd {
        return MyTargetCombinedAd(applicationContext, cache, config)
    }
}
