package ru.pelraro.ads.ui.folder.mytarget.small

/**
 * The holder of big banners.
 */
class MyTargetBannerHolder
