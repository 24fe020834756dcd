package ru.pelraro.portal.features

import android.content.Context

/**
 * The mail app's part in the portal: the screens of the mail app that the portal can open.
 */
interface MailFeature {
    fun openSettings(context: Context)
}
