package ru.pelraro.ads.ui.folder.mytarget.carousel

import ru.pelraro.ads.ui.folder.mytarget.MyTargetBannerConditions

/**
 * When a carousel banner may be shown.
 */
class MyTargetCarouselConditions : MyTargetBannerConditions()
