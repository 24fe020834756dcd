/*
 * Holds one provider type and passes it to every MyTargetMultiformatAd it makes, so one class
 * serves several multiformat types. All of them use MyTargetMultiformatHolder and the default
 * conditions.
 */
package ru.pelraro.ads.ui.folder.mytarget.multiformat

import ru.pelraro.ads.AdConfiguration
import ru.pelraro.ads.model.data.provider.AdProviderType
import ru.pelraro.ads.model.mytarget.MyTargetBannerCache
import ru.pelraro.ads.ui.folder.mytarget.InteractedMyTargetAd
import ru.pelraro.ads.ui.folder.mytarget.MyTargetAdFactory
import ru.pelraro.ads.ui.folder.mytarget.MyTargetBannerConditions
import ru.pelraro.android_utils.ApplicationContext

class MyTargetMultiformatAdFactory(
    private val type: AdProviderType.MyTargetType
) : MyTargetAdFactory<MyTargetMultiformatHolder> {
    /**
     * Has no conditions of its own, so the default from MyTargetAdFactory applies.
     */
    override fun createConditions(): MyTargetBannerConditions = super.createConditions()

    override fun createAd(
        applicationContext: ApplicationContext,
        cache: MyTargetBannerCache,
        config: AdConfiguration
    ): InteractedMyTargetAd {
        return MyTargetMultiformatAd(applicationContext, cache, config, type)
    }
}
