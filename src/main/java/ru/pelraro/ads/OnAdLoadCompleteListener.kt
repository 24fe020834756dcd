package ru.pelraro.ads

/**
 * Told when a folder banner's ad has finished loading.
 */
interface OnAdLoadCompleteListener {
    fun onAdLoadComplete()
}
