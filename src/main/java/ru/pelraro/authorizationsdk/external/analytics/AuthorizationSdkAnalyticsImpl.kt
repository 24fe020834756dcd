/*
 * The SDK's analytics: every screen's events, each sent to the host's sender as an event name
 * with its parameters.
 */
package ru.pelraro.authorizationsdk.external.analytics

import ru.pelraro.authorizationsdk.external.analytics.common.LoginAnalytics
import ru.pelraro.authorizationsdk.feature.authactivity.AuthActivityAnalytics
import ru.pelraro.authorizationsdk.feature.captcha.analytics.LudwigCaptchaAnalyticEvents
import ru.pelraro.authorizationsdk.feature.onetimecode.analytics.OneTimeCodeAnalyticEvents
import ru.pelraro.authorizationsdk.feature.outlook.analytics.OutlookAnalytics
import ru.pelraro.authorizationsdk.feature.yandex.analytics.YandexAnalytics

/**
 * Implements every screen's analytics interface and funnels each event through one Sender. In
 * AuthActivity that Sender only logs the event.
 */
internal class AuthorizationSdkAnalyticsImpl(private val sender: Sender) : AuthActivityAnalytics,
    LudwigCaptchaAnalyticEvents, OneTimeCodeAnalyticEvents, OutlookAnalytics, YandexAnalytics, LoginAnalytics {

    /**
     * Because Sender is a fun interface, a lambda can be passed as the sender, as AuthActivity
     * does.
     */
    fun interface Sender {
        fun send(event: String, params: Map<String, String>)
    }

    /**
     * Each parameter value is turned into a String with toString. A duration of 1500L becomes
     * "1500" and true becomes "true". With no pairs the map is empty, and for a repeated key
     * associate keeps the last value.
     */
    private fun send(event: String, vararg params: Pair<String, Any>) =
        sender.send(event, params.associate { it.first to it.second.toString() })

    /**
     * The error or result text is sent under a single key, next to the event name.
     */
    override fun sendError(error: String) = send("AuthSdk_Error", "error" to error)
    override fun sendResult(result: String) = send("AuthSdk_Result", "result" to result)

    /**
     * These captcha lifecycle events carry no parameters.
     */
    override fun onCaptchaLoaded() = send("Captcha_Loaded")
    override fun onCaptchaShown() = send("Captcha_Shown")
    override fun onCaptchaClosed() = send("Captcha_Closed")
    /**
     * The error text is sent together with whether DOM storage was enabled in the captcha's web
     * view.
     */
    override fun onCaptchaError(error: String, isDomStorageEnabled: Boolean) =
        send("Captcha_Error", "error" to error, "dom_storage" to isDomStorageEnabled)
    /**
     * Failure and success send the elapsed milliseconds as "duration" plus the DOM storage flag.
     */
    override fun onCaptchaFailure(durationMls: Long, isDomStorageEnabled: Boolean) =
        send("Captcha_Failure", "duration" to durationMls, "dom_storage" to isDomStorageEnabled)
    override fun onCaptchaSuccess(durationMls: Long, isDomStorageEnabled: Boolean) =
        send("Captcha_Success", "duration" to durationMls, "dom_storage" to isDomStorageEnabled)
    override fun onCaptchaCancelled() = send("Captcha_Cancelled")
    override fun onCaptchaSubmitted() = send("Captcha_Submitted")

    /**
     * One-time-code retry and close carry no parameters.
     */
    override fun trackRetry() = send("OneTimeCode_Retry")
    override fun trackClose() = send("OneTimeCode_Close")

    /**
     * Outlook and Yandex report the same web-view update dialog under different event names.
     */
    override fun onUpdateDialogShow() = send("Outlook_UpdateWebView_Shown")
    override fun onUpdateWebViewDialogPositiveButtonClick() = send("Outlook_UpdateWebView_Update")
    override fun onUpdateWebViewDialogNegativeButtonClick() = send("Outlook_UpdateWebView_Cancel")

    override fun updateDialogShown() = send("Yandex_UpdateWebView_Shown")
    override fun updateDialogPositiveClick() = send("Yandex_UpdateWebView_Update")
    override fun updateDialogNegativeClick() = send("Yandex_UpdateWebView_Cancel")

    /**
     * The focus flag is sent as "true" or "false".
     */
    override fun loginFocusLogin(isFocus: Boolean) = send("Login_Focus_Login", "focus" to isFocus)
    /**
     * Only the focus flag is sent; the email argument is not included in the parameters.
     */
    override fun loginFocusPassword(isFocus: Boolean, email: String) = send("Login_Focus_Password", "focus" to isFocus)
}
