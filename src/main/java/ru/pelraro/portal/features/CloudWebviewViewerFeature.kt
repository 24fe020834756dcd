/*
 * The portal feature that opens a cloud link in its viewer.
 */
package ru.pelraro.portal.features

import android.content.Context

interface CloudWebviewViewerFeature {
    fun openLink(context: Context, url: String, fromMail: Boolean)
}
