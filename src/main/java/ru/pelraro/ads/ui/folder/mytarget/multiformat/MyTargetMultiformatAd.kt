/*
 * Serves as the shared myTarget ad for multiformat placements, with the provider type chosen by
 * the caller; subclasses such as the carousel ad pass a fixed type. The DivKit config is read once
 * at construction, but the slot count is worked out again from it and the myTarget config on every
 * read.
 */
package ru.pelraro.ads.ui.folder.mytarget.multiformat

import android.content.Context

import ru.pelraro.ads.AdConfiguration
import ru.pelraro.ads.di.AdEntryPoint
import ru.pelraro.ads.model.data.provider.AdProviderType
import ru.pelraro.ads.model.mytarget.MyTargetBannerCache
import ru.pelraro.ads.model.mytarget.MyTargetNativeAd
import ru.pelraro.ads.model.mytarget.NativeAdWrapper
import ru.pelraro.ads.ui.folder.mytarget.MyTargetAdBase
import ru.pelraro.android_utils.ApplicationContext

open class MyTargetMultiformatAd(
    applicationContext: ApplicationContext,
    bannerCache: MyTargetBannerCache,
    config: AdConfiguration,
    type: AdProviderType.MyTargetType,
) : MyTargetAdBase(
    applicationContext = applicationContext,
    bannerCache = bannerCache,
    config = config,
) {
    private val mtConfig: AdConfiguration.MtConfig = config.myTargetConfig
    private val divKitConfig = AdEntryPoint.divKitConfig(applicationContext.context)

    override val type: AdProviderType.MyTargetType = type

    // Three slots only in carousel mode and when no DivKit entry targets this ad type
    override val slotCount: Int
        get() {
            // True when any DivKit entry's provider type equals this ad's type name, ignoring
            // case. With no DivKit config or no entries it is false.
            val isSdkOnlyDivKit =
                divKitConfig?.entries()?.any {
                    it.providerType().equals(type.name, ignoreCase = true)
                } ?: false

            return when {
                // These checks come first. For example, MY_TARGET_MULTIFORMAT_SDK_ONLY gives 1
                // even when the carousel is enabled.
                type == AdProviderType.MyTargetType.MY_TARGET_MULTIFORMAT_SDK_ONLY || mtConfig.isSingleSlotOnly() -> 1
                // Example: type MY_TARGET_MULTIFORMAT with the carousel enabled and no matching
                // DivKit entry gives 3. A matching entry drops it to 1.
                mtConfig.isCarouselEnabled() && !isSdkOnlyDivKit -> 3
                else -> 1
            }
        }

    override fun loadNativeAd(placementId: Int, appContext: Context): MyTargetNativeAd {
        return NativeAdWrapper.get(placementId, appContext)
    }
}
