package ru.pelraro.auth.am

/** Whether the account manager's fallback is on, and whether its fail mode is. */
interface AccountManagerFallbackConfig {
    fun isFallbackEnabled(): Boolean
    fun isFailModeEnabled(): Boolean
}
