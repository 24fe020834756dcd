package ru.pelraro.ads.model.data.provider

/**
 * A provider whose banner the app's own ad server gives in full.
 */
sealed class RbBaseAdProvider : AdProvider() {

    /**
     * url is what a tap on the banner opens.
     */
    class RbAdProvider(
        val title: String,
        val description: String,
        val url: String? = null,
    ) : RbBaseAdProvider() {
        override val type: AdProviderType = AdProviderType.RbType.RB
    }
}
