/*
 * The features that decide which rows the account menu shows. A feature with no requirement is
 * on for every account; the others follow the configuration.
 */
package ru.pelraro.logic.content.feature.features

import android.content.Context
import ru.pelraro.config.Configuration
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.logic.content.FeatureRequirement
import ru.pelraro.logic.content.MailFeature
import ru.pelraro.logic.content.MailboxContext
import ru.pelraro.logic.content.feature.requirements.MiniappsEnabledRequirement

/** A requirement on the configuration in force. */
private class ConfigurationRequirement(private val holds: (Configuration) -> Boolean) : FeatureRequirement<Context>() {
    override fun isAvailable(mailboxContext: MailboxContext, vararg params: Context): Boolean =
        holds(ConfigurationRepository.from(getFirstParam(params)).getConfiguration())
}

object AddAccountButtonInSignOutSectionFeature : MailFeature()

object AddressBookOptionInAccountsMenuFeature : MailFeature()

object BugReportOptionInAccountsMenuFeature : MailFeature()

object CallsAccountMenu : MailFeature()

object SecuritySettingFeature : MailFeature()

object SignOutInAccountMenuFeature : MailFeature()

object RunMiniAppsFeature : MailFeature(MiniappsEnabledRequirement())

object CovidFeature : MailFeature(ConfigurationRequirement { it.covidUrl.isNotEmpty() })

object ManageSubscriptionsFeature : MailFeature(ConfigurationRequirement { it.cleanMasterUrl.isNotEmpty() })

object XmailMigrationOptionFeature : MailFeature(ConfigurationRequirement {
    it.xmailMigrationEntryPointExp != Configuration.XmailMigrationEntryPointExp.NONE
})
