package ru.pelraro.ads.model.data

import ru.pelraro.ads.model.data.provider.AdProvider

/**
 * The ad shown in the snackbar after a mail is sent; it may be shown until expiresAt (epoch
 * milliseconds). currentProvider is the provider whose view is shown.
 */
class SnackbarBanner(
    override val providers: List<AdProvider>,
    private val expiresAt: Long,
) : Banner() {

    lateinit var currentProvider: AdProvider

    val isExpired: Boolean
        get() = System.currentTimeMillis() > expiresAt
}
