package ru.pelraro.analytics

/** The analytics events of sign-in and registration. */
class MailAnalytics
