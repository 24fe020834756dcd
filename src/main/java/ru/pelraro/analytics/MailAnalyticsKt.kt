package ru.pelraro.analytics

import ru.pelraro.util.log.Log

/**
 * The analytics events of the app's Kotlin screens. No analytics service is reached from here:
 * each event is written to the log under its name.
 */
class MailAnalyticsKt {

    private fun logEvent(name: String) {
        LOG.i("event $name")
    }

    fun trackVkBindInLoginShow(isPasswordBtnVisible: Boolean, email: String) =
        logEvent("VkBindInLoginShow isPasswordBtnVisible=$isPasswordBtnVisible email=$email")

    fun trackVkBindInLoginClose(isPasswordBtnVisible: Boolean, email: String) =
        logEvent("VkBindInLoginClose isPasswordBtnVisible=$isPasswordBtnVisible email=$email")

    fun trackVkBindInLoginPasswordClick(email: String) =
        logEvent("VkBindInLoginPasswordClick email=$email")

    fun trackVkBindInLoginContinueClick(isPasswordBtnVisible: Boolean, email: String) =
        logEvent("VkBindInLoginContinueClick isPasswordBtnVisible=$isPasswordBtnVisible email=$email")

    private companion object {
        val LOG: Log = Log.getLog("MailAnalyticsKt")
    }
}
