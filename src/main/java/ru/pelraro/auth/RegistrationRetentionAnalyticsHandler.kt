package ru.pelraro.auth

/** Reports whether the users who registered come back. */
interface RegistrationRetentionAnalyticsHandler
