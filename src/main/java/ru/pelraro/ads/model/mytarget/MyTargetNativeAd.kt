/*
 * Wraps a myTarget NativeAd and stamps the time it was created. Every property reads the SDK
 * banner again on each access, so before the banner exists they give null, or an empty list for
 * cards. isExpired compares the age with the given TTL: with 600 seconds, the ad expires once more
 * than 600 000 ms have passed.
 */
package ru.pelraro.ads.model.mytarget

import com.my.target.nativeads.NativeAd

/**
 * A loaded myTarget native ad and when it was loaded.
 */
class MyTargetNativeAd(
    val nativeAd: NativeAd,
    private val loadedAt: Long = System.currentTimeMillis(),
) {
    /**
     * The banner is null until the SDK has loaded the ad.
     */
    private val banner get() = nativeAd.banner

    val title: String? get() = banner?.title

    val description: String? get() = banner?.description

    val ctaText: String? get() = banner?.ctaText

    val adChoicesLink: String? get() = banner?.adChoicesLink

    val iconUrl: String? get() = banner?.icon?.url

    val iconBitmap get() = banner?.icon?.bitmap

    val imageUrl: String? get() = banner?.image?.url

    val imageBitmap get() = banner?.image?.bitmap

    val video: String? get() = banner?.videoUrl

    /**
     * This is true only when the banner has a video URL.
     */
    val hasVideo: Boolean get() = video != null

    /**
     * This gives an empty list when there is no banner or it has no cards.
     */
    val cards get() = banner?.cards.orEmpty()

    /**
     * True once the ad is older than ttlSeconds.
     */
    fun isExpired(ttlSeconds: Int): Boolean = System.currentTimeMillis() - loadedAt > ttlSeconds * 1000L
}
