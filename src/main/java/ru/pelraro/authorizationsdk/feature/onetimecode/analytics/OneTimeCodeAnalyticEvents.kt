/*
 * Analytics hooks for the retry and close actions of the one-time-code screen.
 */
package ru.pelraro.authorizationsdk.feature.onetimecode.analytics

internal interface OneTimeCodeAnalyticEvents {
    fun trackRetry()
    fun trackClose()
}
