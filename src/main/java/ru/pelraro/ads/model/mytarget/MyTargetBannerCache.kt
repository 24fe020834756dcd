/*
 * Holds loaded native ads in a concurrent map keyed by position and placement id. Gets, puts and
 * removes go straight to the map, and bannersTtl is only stored here.
 */
package ru.pelraro.ads.model.mytarget

import java.util.concurrent.ConcurrentHashMap
import ru.pelraro.util.log.Logger

class MyTargetBannerCache(
    val bannersTtl: Int,
    private val logger: Logger,
) {

    private val banners: ConcurrentHashMap<Key, MyTargetNativeAd> = ConcurrentHashMap()

    data class Key(
        val position: Int,
        private val placementId: Int,
    )

    fun getBanner(cacheKey: Key): MyTargetNativeAd? {
        return banners[cacheKey]
    }

    fun putBanner(cacheKey: Key, banner: MyTargetNativeAd) {
        logger.d("Put banner for $cacheKey")
        banners[cacheKey] = banner
    }

    fun removeBanner(cacheKey: Key) {
        logger.d("Remove banner for $cacheKey")
        banners.remove(cacheKey)
    }

    /**
     * containsValue scans every entry, so its cost grows with the number of cached banners.
     */
    fun containsBanner(banner: MyTargetNativeAd): Boolean {
        return banners.containsValue(banner)
    }

    override fun toString(): String {
        return banners.toString()
    }

    companion object {
        fun createKey(placementId: Int): Key {
            // Position -1 keeps these keys distinct from keys that have a real position for the
            // same placement.
            return Key(position = -1, placementId = placementId)
        }
    }
}
