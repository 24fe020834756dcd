/*
 * Forwards each vkid bind-in-login screen event to MailAnalyticsKt. Every event passes the email,
 * and every event except the password click also passes whether the password button is visible.
 */
package ru.pelraro.ui.auth.vkidbindinlogin.analytics

import ru.pelraro.analytics.MailAnalyticsKt

class Analytics(
    private val analytics: MailAnalyticsKt,
) {

    fun trackShow(
        isPasswordBtnVisible: Boolean,
        email: String,
    ) = with(analytics) {
        trackVkBindInLoginShow(
            isPasswordBtnVisible = isPasswordBtnVisible,
            email = email
        )
    }

    fun trackClose(
        isPasswordBtnVisible: Boolean,
        email: String,
    ) = with(analytics) {
        trackVkBindInLoginClose(
            isPasswordBtnVisible = isPasswordBtnVisible,
            email = email
        )
    }

    /**
     * Takes only the email, because this event's tracker call has no visibility flag.
     */
    fun trackPasswordClick(email: String) = with(analytics) {
        trackVkBindInLoginPasswordClick(
            email = email
        )
    }

    fun trackContinueClick(
        isPasswordBtnVisible: Boolean,
        email: String,
    ) = with(analytics) {
        trackVkBindInLoginContinueClick(
            isPasswordBtnVisible = isPasswordBtnVisible,
            email = email
        )
    }
}
