/*
 * Declares analytics callbacks for a captcha's lifecycle; error, failure and success reports also
 * carry the DOM storage flag, and failure and success report duration in milliseconds.
 */
package ru.pelraro.authorizationsdk.feature.captcha.analytics

internal interface LudwigCaptchaAnalyticEvents {
    fun onCaptchaLoaded()

    fun onCaptchaShown()

    fun onCaptchaClosed()

    fun onCaptchaError(error: String, isDomStorageEnabled: Boolean)

    fun onCaptchaFailure(durationMls: Long, isDomStorageEnabled: Boolean)

    fun onCaptchaSuccess(durationMls: Long, isDomStorageEnabled: Boolean)

    fun onCaptchaCancelled()

    fun onCaptchaSubmitted()

    companion object
}
