/*
 * Exposes WebView facts as read-only properties: a version number and package name.
 */
package ru.pelraro.android_utils.provider

interface WebViewInfoProvider {
    val webViewVersion: Int
    val webViewPackage: String
}
