package ru.pelraro.ads.ui.folder

/**
 * Told when a folder banner comes into view.
 */
interface OnBannerVisibleListener
