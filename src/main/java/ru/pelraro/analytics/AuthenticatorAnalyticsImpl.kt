package ru.pelraro.analytics

import ru.pelraro.auth.Analytics

/** The authenticator's analytics, sent through the app's two analytics objects. */
class AuthenticatorAnalyticsImpl(
    private val analytics: MailAnalytics,
    private val appAnalytics: MailAppAnalytics
) : Analytics
