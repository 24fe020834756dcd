package ru.pelraro.authorizationsdk.feature.outlook.analytics

/** The "update WebView" dialog of the Outlook sign-in page. */
internal interface OutlookAnalytics {
    fun onUpdateDialogShow()
    fun onUpdateWebViewDialogPositiveButtonClick()
    fun onUpdateWebViewDialogNegativeButtonClick()
}
