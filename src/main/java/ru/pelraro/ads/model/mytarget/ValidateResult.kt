package ru.pelraro.ads.model.mytarget

/**
 * Whether a loaded ad has what its format shows, and if not, why.
 */
data class ValidateResult(val isValid: Boolean, val reason: String? = null) {
    companion object {
        fun valid() = ValidateResult(true)
    }
}
