package ru.pelraro.authorizationsdk.external.analytics.common

/** Focus changes on the login form's email and password fields. */
interface LoginAnalytics {
    fun loginFocusLogin(isFocus: Boolean)
    fun loginFocusPassword(isFocus: Boolean, email: String)
}
