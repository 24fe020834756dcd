package ru.pelraro.authorizationsdk.feature.authactivity

/** What the flow itself reports: each result it gives back and each error. */
internal interface AuthActivityAnalytics {
    fun sendError(error: String)
    fun sendResult(result: String)
}

/** UI events of the flow host (none are sent yet). */
sealed interface AuthState
