/*
 * Shows snackbar ads only when the send-mail place is enabled. reload asks the repository to load
 * a banner. createView later reads whatever bannerState holds at that moment, so a view appears
 * only after a load has produced a banner. The banner's providers are tried in order through
 * AdSnackbarViewFactory, and the first non-null view wins.
 */
package ru.pelraro.ads.ui.snackbar

import android.view.LayoutInflater
import android.view.View
import ru.pelraro.ads.AdConfiguration
import ru.pelraro.ads.AdPlace
import ru.pelraro.ads.model.data.SnackbarBanner
import ru.pelraro.ads.model.source.AdSnackbarRepository
import ru.pelraro.ads.utils.toLogString
import ru.pelraro.util.log.Logger
import ru.pelraro.utils.createLazy

class AdSnackbarBinder(
    configuration: AdConfiguration,
    private val logger: Logger,
    private val snackbarAdRepository: AdSnackbarRepository,
    private val snackbarViewFactory: AdSnackbarViewFactory
) {
    private val config by createLazy { SnackbarAdConfiguration(configuration) }
    /**
     * A custom getter, so the place check is read from config again on every reload and createView
     * call rather than cached.
     */
    private val isSendMailEnabled get() = config.isPlaceEnabled(AdPlace.SEND_MAIL)

    fun reload() {
        if (!isSendMailEnabled) {
            return
        }
        snackbarAdRepository.loadBanner()
    }

    fun createView(layoutInflater: LayoutInflater): View? {
        if (!isSendMailEnabled) {
            return null
        }
        val banner = snackbarAdRepository.bannerState.value as SnackbarBanner?
        logger.d("Received banner ${banner?.toLogString()}")
        if (banner == null) return null
        if (banner.isExpired) {
            logger.w("Banner is expired, return no view")
            return null
        }
        // Tries the banner's providers in order until one of them yields a view
        val iterator = banner.providers.iterator()
        var view: View? = null
        while (iterator.hasNext() && view == null) {
            // currentProvider is written before each attempt, so after the loop it holds the
            // provider that produced the view, or the last one tried when none did.
            banner.currentProvider = iterator.next()
            view = snackbarViewFactory.createView(
                banner,
                layoutInflater,
                banner.currentProvider
            )
        }
        if (view == null) {
            logger.w("No ready provider, return no view")
        }
        return view
    }
}
