/*
 * Injectable web view error analytics with no constructor arguments or members.
 */
package ru.pelraro.analytics

import javax.inject.Inject

class WebViewErrorAnalyticsImpl @Inject constructor() : WebViewErrorAnalytics
