package ru.pelraro.analytics

/** Reports the errors of the app's web views. */
interface WebViewErrorAnalytics
