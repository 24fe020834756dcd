/*
 * Answers feature checks by asking the mailbox context held by DataManager, passing the
 * application context along.
 */
package ru.pelraro.util.feature

import android.content.Context

import ru.pelraro.logic.content.DataManager
import ru.pelraro.logic.content.MailFeature

class MailFeatureProviderImpl(
    private val dataManager: DataManager,
    private val applicationContext: Context
) : MailFeatureProvider {

    override fun isFeatureEnabled(feature: MailFeature): Boolean {
        // The mailbox context is fetched again on every call.
        return dataManager.mailboxContext.isFeatureAvailable(feature, applicationContext)
    }

}
