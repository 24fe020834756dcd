package ru.pelraro.ads.ui.folder.mytarget.carousel

/**
 * The holder of carousel and combined banners.
 */
class MyTargetCarouselHolder
