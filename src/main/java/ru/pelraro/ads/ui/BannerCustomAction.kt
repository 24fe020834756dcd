package ru.pelraro.ads.ui

/**
 * A tap on a banner that is not a tap on the ad itself.
 */
enum class BannerCustomAction {
    AdChoicesClick
}
