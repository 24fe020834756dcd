package ru.pelraro.ads.model.data.provider

/**
 * One source that a banner slot may take its ad from.
 */
abstract class AdProvider {
    abstract val type: AdProviderType
}
