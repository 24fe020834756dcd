/*
 * Builds carousel ads for MyTargetCarouselHolder. It is the only factory here that supplies its
 * own conditions object, MyTargetCarouselConditions, instead of the default.
 */
package ru.pelraro.ads.ui.folder.mytarget.carousel

import ru.pelraro.ads.AdConfiguration
import ru.pelraro.ads.model.mytarget.MyTargetBannerCache
import ru.pelraro.ads.ui.folder.mytarget.InteractedMyTargetAd
import ru.pelraro.ads.ui.folder.mytarget.MyTargetAdFactory
import ru.pelraro.ads.ui.folder.mytarget.MyTargetBannerConditions
import ru.pelraro.android_utils.ApplicationContext

class MyTargetCarouselAdFactory : MyTargetAdFactory<MyTargetCarouselHolder> {
    override fun createConditions(): MyTargetBannerConditions = MyTargetCarouselConditions()

    override fun createAd(
        applicationContext: ApplicationContext,
        cache: MyTargetBannerCache,
        config: AdConfiguration
    ): InteractedMyTargetAd {
        // Each call makes a new ad over the cache and config passed in.
        return MyTargetCarouselAd(applicationContext, cache, config)
    }
}
