/*
 * Loads a snackbar ad banner on the supplied coroutine scope and publishes it through a state
 * flow. loadBanner fetches from the remote source. It walks the banner's providers and starts a
 * myTarget load when an MT provider comes first. It then stores the banner in bannerState. The
 * snackbar-specific config is built lazily, only when a myTarget load needs it.
 */
package ru.pelraro.ads.model.source

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ru.pelraro.ads.AdConfiguration
import ru.pelraro.ads.model.data.SnackbarBanner
import ru.pelraro.ads.model.data.provider.ExternalAdProvider
import ru.pelraro.ads.model.data.provider.RbBaseAdProvider
import ru.pelraro.ads.model.mytarget.MyTargetBannerRepository
import ru.pelraro.ads.model.source.remote.AdSnackbarRemoteSource
import ru.pelraro.ads.ui.snackbar.SnackbarAdConfiguration
import ru.pelraro.ads.utils.toLogString
import ru.pelraro.util.log.Logger
import ru.pelraro.utils.createLazy

class AdSnackbarRepository(
    config: AdConfiguration,
    private val adSnackbarRemoteSource: AdSnackbarRemoteSource,
    private val myTargetBannerRepository: MyTargetBannerRepository,
    private val loadScope: CoroutineScope,
    private val logger: Logger
) {

    /**
     * Holds the latest load so that a call made while it is still active is ignored.
     */
    private var bannerJob: Job? = null

    /**
     * Starts as null; a fetch that returns null leaves the previous value unchanged.
     */
    val bannerState: MutableStateFlow<SnackbarBanner?> = MutableStateFlow(null)

    private val configLazy: Lazy<SnackbarAdConfiguration> = createLazy { SnackbarAdConfiguration(config) }

    private val config: SnackbarAdConfiguration
        get() = configLazy.value

    /**
     * Once the previous job has finished, a new call fetches again and may replace the published
     * banner.
     */
    fun loadBanner() {
        if (bannerJob?.isActive == true) {
            logger.d("Pending banner loading exists, skip")
            return
        } else {
            bannerJob = loadScope.launch {
                val banner = adSnackbarRemoteSource.fetchBanner()
                if (banner == null) {
                    logger.w("No banner loaded")
                } else {
                    // The loop stops at the first RB or MT provider, so at most one myTarget load
                    // starts per fetch.
                    for (provider in banner.providers) {
                        when (provider) {
                            is RbBaseAdProvider.RbAdProvider -> {
                                logger.d("RB provider loaded")
                                break
                            }

                            is ExternalAdProvider.MtProvider -> {
                                logger.d("Start load myTarget provider $provider")
                                myTargetBannerRepository.loadUniquePlacementBanner(provider, config)
                                break
                            }
                        }
                    }
                    logger.d("Set banner ${banner.toLogString()}")
                    // Set after the provider loop for either provider kind, so collectors see the
                    // banner even when no MT provider was found.
                    bannerState.value = banner
                }
            }
        }
    }
}
