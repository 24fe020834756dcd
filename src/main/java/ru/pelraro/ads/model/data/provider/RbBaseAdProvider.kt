package ru.pelraro.ads.model.data.provider

/**
 * A provider whose banner the app's own ad server gives in full.
 */
sealed class RbBaseAdProvider : AdProvider() {

    class RbAdProvider(
        val title: String,
        val description: String,
    ) : RbBaseAdProvider() {
        override val type: AdProviderType = AdProviderType.RbType.RB
    }
}
