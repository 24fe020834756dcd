package ru.pelraro.ads.ui.folder.mytarget

import ru.pelraro.ads.AdConfiguration
import ru.pelraro.ads.model.mytarget.MyTargetBannerCache
import ru.pelraro.android_utils.ApplicationContext

/**
 * Makes the ads of one myTarget kind, shown by holders of type H.
 */
interface MyTargetAdFactory<out H> {
    fun createConditions(): MyTargetBannerConditions = MyTargetBannerConditions()

    fun createAd(applicationContext: ApplicationContext, cache: MyTargetBannerCache, config: AdConfiguration): InteractedMyTargetAd
}
