package ru.pelraro.ads.ui.folder.mytarget

import ru.pelraro.ads.model.data.provider.AdProviderType.MyTargetType
import ru.pelraro.ads.ui.folder.mytarget.big.MyTargetBigBannerAdFactory
import ru.pelraro.ads.ui.folder.mytarget.carousel.MyTargetCarouselAdFactory
import ru.pelraro.ads.ui.folder.mytarget.combined.MyTargetCombinedAdFactory
import ru.pelraro.ads.ui.folder.mytarget.multiformat.MyTargetMultiformatAdFactory

/**
 * The ad factory of a myTarget type; video and the multiformat types are multiformat ads of their
 * type.
 */
class AdFactoryCreator {
    fun createFactory(type: MyTargetType): MyTargetAdFactory<*> = when (type) {
        MyTargetType.MY_TARGET -> MyTargetBigBannerAdFactory()
        MyTargetType.MY_TARGET_CAROUSEL -> MyTargetCarouselAdFactory()
        MyTargetType.MY_TARGET_COMBINED -> MyTargetCombinedAdFactory()
        else -> MyTargetMultiformatAdFactory(type)
    }
}
