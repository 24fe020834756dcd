/*
 * Decides whether an ad provider at a folder position may be shown now. Non-MyTarget providers,
 * plain MY_TARGET, and non-combined providers with a positive pendingTime pass at once. Otherwise
 * readiness depends on a banner cached in MyTargetBannerRepository under the position and the
 * numeric placement id. NativeAdValidator checks that banner for the provider's type. For a
 * combined provider that passes, the check also computes the effective display type and writes it
 * into the provider's displayType as a side effect.
 */
package ru.pelraro.ads.ui.folder.mytarget

import javax.inject.Inject
import ru.pelraro.ads.AdConfiguration
import ru.pelraro.ads.model.data.provider.AdProvider
import ru.pelraro.ads.model.data.provider.AdProviderType
import ru.pelraro.ads.model.data.provider.ExternalAdProvider
import ru.pelraro.ads.model.mytarget.MyTargetBannerCache
import ru.pelraro.ads.model.mytarget.MyTargetBannerRepository
import ru.pelraro.ads.model.mytarget.evaluateEffectiveType
import ru.pelraro.ads.ui.folder.ProviderReadyChecker
import ru.pelraro.util.log.Logger

class MyTargetProviderReadyChecker @Inject constructor(
    private val bannerRepository: MyTargetBannerRepository,
    private val adLogger: Logger
) : ProviderReadyChecker {

    private val logger = adLogger.createLogger("ReadyChecker")

    override fun isReady(
        configuration: AdConfiguration,
        provider: AdProvider,
        position: Int
    ): Boolean {
        // Only MtProvider instances depend on a cached banner; any other provider is always ready.
        if (provider !is ExternalAdProvider.MtProvider) return true
        if (provider.type == AdProviderType.MyTargetType.MY_TARGET) return true
        // A positive pendingTime skips the cache for every type except combined. For example,
        // pendingTime 500 with MY_TARGET_VIDEO returns true, while the same value with
        // MY_TARGET_COMBINED goes on to the cache lookup so a display type can still be set.
        if ((provider.pendingTime > 0) && ((provider.type != AdProviderType.MyTargetType.MY_TARGET_COMBINED)))
            return true

        logger.d("Check for ready ${provider.type}")

        return provider.placementId.let { placement ->
            val key = MyTargetBannerCache.Key(position, placement)
            // When a banner is cached, the result is only its validation outcome. A null from the
            // cache falls through to the run block below.
            bannerRepository.fetchBannerFromCache(key)?.run {
                NativeAdValidator.validate(this, provider.type, configuration).also {
                    if (it.isValid) {
                        // Only MtCombined gets extra handling. A valid banner for any other
                        // MtProvider subtype just returns true.
                        when (provider) {
                            is ExternalAdProvider.MtCombined -> {
                                val type = evaluateEffectiveType(
                                    this,
                                    provider.type,
                                    configuration.nativeConfig.isVideoEnabled,
                                    configuration.multiformatConfig
                                )
                                logger.d("Set display type $type for banner $key")
                                provider.displayType = type
                            }
                        }
                    } else {
                        logger.i("Not valid cached banner ${provider.type}: ${it.reason}")
                    }
                }.isValid
            } ?: run {
                // With nothing cached, a combined provider still counts as ready when pendingTime
                // is positive. Combined with pendingTime 0 and an empty cache returns false.
                when {
                    (provider.type == AdProviderType.MyTargetType.MY_TARGET_COMBINED)
                            && (provider.pendingTime > 0) -> true
                    else -> {
                        logger.d("Not ready: no cached banner")
                        false
                    }
                }
            }
        } ?: false
    }
}
