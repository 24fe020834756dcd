package ru.pelraro.ads.ui.folder.tracking

/**
 * Tells when a shown ad counts as viewed.
 */
class VisibilityTracker {

    /**
     * An ad counts as viewed once viewabilityFraction of it was on screen for viewabilityTimeMs.
     */
    data class Settings(
        val viewabilityFraction: Float,
        val viewabilityTimeMs: Long,
        val visibilityStatsTtlMs: Long,
    )
}
