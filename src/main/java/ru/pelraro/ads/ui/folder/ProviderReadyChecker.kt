package ru.pelraro.ads.ui.folder

import ru.pelraro.ads.AdConfiguration
import ru.pelraro.ads.model.data.provider.AdProvider

/**
 * Tells whether a provider's ad can be shown now. position is the banner's position in the
 * folder list; an ad loaded for no position (the snackbar's) has -1, as MyTargetBannerCache.createKey
 * gives.
 */
interface ProviderReadyChecker {
    fun isReady(configuration: AdConfiguration, provider: AdProvider, position: Int = -1): Boolean
}
