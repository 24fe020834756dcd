package ru.pelraro.authorizationsdk.feature.yandex.analytics

/** The "update WebView" dialog of the Yandex sign-in page. */
internal interface YandexAnalytics {
    fun updateDialogShown()
    fun updateDialogPositiveClick()
    fun updateDialogNegativeClick()
}
