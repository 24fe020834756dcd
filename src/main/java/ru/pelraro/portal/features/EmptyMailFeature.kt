package ru.pelraro.portal.features

import android.content.Context

/**
 * The mail feature while the portal has none installed: it has no screens to open.
 */
class EmptyMailFeature : MailFeature {
    override fun openSettings(context: Context) = Unit
}
