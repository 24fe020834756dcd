package ru.pelraro.ads.domain

import android.content.Context
import ru.pelraro.ads.model.data.provider.RbBaseAdProvider
import ru.pelraro.ads.navigation.AdNavigator

/**
 * Opens what a tapped RB banner leads to.
 */
class RbClickProcessor(private val adNavigator: AdNavigator) {
    fun process(context: Context, banner: RbBaseAdProvider.RbAdProvider) {
        banner.url?.let { adNavigator.openUrl(context, it) }
    }
}
