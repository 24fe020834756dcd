package ru.pelraro.util.feature

import ru.pelraro.logic.content.MailFeature

/**
 * Tells whether a feature is on for the account in use.
 */
interface MailFeatureProvider {
    fun isFeatureEnabled(feature: MailFeature): Boolean
}
