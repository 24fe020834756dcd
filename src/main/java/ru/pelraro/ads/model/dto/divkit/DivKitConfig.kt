package ru.pelraro.ads.model.dto.divkit

/**
 * The DivKit layout settings of the ad configuration: which provider types DivKit draws.
 */
data class DivKitConfig(val entries: List<Entry> = emptyList()) {

    fun entries() = entries

    data class Entry(val providerType: String) {
        fun providerType() = providerType
    }
}
