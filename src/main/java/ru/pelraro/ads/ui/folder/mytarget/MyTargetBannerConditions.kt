package ru.pelraro.ads.ui.folder.mytarget

/**
 * When a myTarget banner of some kind may be shown.
 */
open class MyTargetBannerConditions
