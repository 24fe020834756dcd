/*
 * Builds the data a login screen offers: domain suggestions for a mail service and device accounts
 * that could be signed in. getSuggestions merges stable resource domains, preference-enabled
 * mutable domains, the service default domain and domain entries from an XML resource.
 * getAvailableAccounts filters device accounts against the service domain and existing app
 * accounts. The only shared state is the injected application context.
 */
package ru.pelraro.auth.loginactivity.data

import android.content.Context
import android.preference.PreferenceManager
import android.util.Log
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import ru.pelraro.Authenticator.R
import ru.pelraro.android_utils.extension.isValidEmail
import ru.pelraro.auth.AccountManagerWrapper
import ru.pelraro.auth.Authenticator
import ru.pelraro.auth.EmailServiceResources
import ru.pelraro.auth.loginactivity.domain.model.LoginSuggestion
import java.io.IOException
import java.util.LinkedHashSet
import java.util.TreeSet

class SuggestionsAccountsRepository @Inject constructor(
    @ApplicationContext
    private val context: Context
) {

    /**
     * The suggestion count is the number of enabled mutable domains plus 5, so two enabled domains
     * give 7.
     */
    private fun createSuggestion(
        ctx: Context,
        emailServiceType: EmailServiceResources.MailServiceResources
    ): LoginSuggestion {
        val additionalStableDomains = ctx.resources.getStringArray(
            emailServiceType.additionalStableDomains
        )
        val additionalMutableDomains = getEnabledMutableDomains(ctx, emailServiceType)

        // LinkedHashSet drops duplicates while keeping first-seen order, with stable domains ahead
        // of mutable ones.
        val allDomains = LinkedHashSet<String>()
        allDomains.addAll(additionalStableDomains + additionalMutableDomains)

        return LoginSuggestion(additionalMutableDomains.size + 5,
            allDomains.toList())
    }

    private fun getEnabledMutableDomains(
        context: Context,
        emailServiceType: EmailServiceResources.MailServiceResources
    ): List<String> {
        val mutableDomains = context.resources.getStringArray(
            emailServiceType.additionalMutableDomains
        )
        val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        // Each mutable domain name is itself the preference key, and a missing key reads as false,
        // so the domain stays hidden until its flag is set to true.
        return mutableDomains.filter { defaultSharedPreferences.getBoolean(it, false) }
    }

    private fun hasAppAccount(context: Context, email: String): Boolean {
        return Authenticator.getAccountManagerWrapper(context).appAccounts.any { acc ->
            acc.name.equals(email, ignoreCase = true)
        }
    }

    suspend fun getSuggestions(
        serviceType: EmailServiceResources.MailServiceResources
    ): LoginSuggestion {
        val suggestion = createSuggestion(context, serviceType)

        // The copy keeps insertion order, so the default domain and the XML domains are appended
        // after the ones already present, and duplicates are skipped.
        val domains = suggestion.domains().toMutableSet()
        domains.add(serviceType.defaultDomain)

        try {
            // Only start tags named "domain" add their "name" attribute, and every other event is
            // skipped until END_DOCUMENT.
            context.resources.getXml(R.xml.domain_suggests).use { parser ->
                while (parser.eventType != XmlPullParser.END_DOCUMENT) {
                    if (parser.eventType == XmlPullParser.START_TAG) {
                        val tag = parser.name
                        Log.d("SuggestionsAccountsHelper", "tag value = $tag")
                        val domain = parser.getAttributeValue(null, "name")
                        if (tag == "domain") {
                            domains.add(domain!!)
                        }
                    }
                    parser.next()
                }
            }
        } catch (xpe: XmlPullParserException) {
            // After a parse or read error the domains gathered so far are still returned.
            Log.e("SuggestionsAccountsHelper", "error", xpe)
        } catch (e: IOException) {
            Log.e("SuggestionsAccountsHelper", "error", e)
        }

        // The count comes from createSuggestion, not from the size of the merged domain list.
        return LoginSuggestion(suggestion.suggestionsCount(), domains.toList())
    }

    suspend fun getAvailableAccounts(
        serviceType: EmailServiceResources.MailServiceResources
    ): List<String> {
        // TreeSet returns the names sorted and without duplicates.
        val availableAccounts = TreeSet<String>()
        val accountManager: AccountManagerWrapper = Authenticator.getAccountManagerWrapper(context)
        if (serviceType == EmailServiceResources.MailServiceResources.OTHER
            || serviceType == EmailServiceResources.MailServiceResources.MAILRU_DEFAULT
        ) {
            for (account in accountManager.accounts) {
                if (account.name.isValidEmail() && hasAppAccount(context, account.name).not()) {
                    availableAccounts.add(account.name)
                }
            }
        } else {
            for (account in accountManager.accounts) {
                if (account.name.endsWith(
                        serviceType.defaultDomain,
                        ignoreCase = true
                    )
                    && account.name.isValidEmail() && hasAppAccount(context, account.name).not()
                ) {
                    availableAccounts.add(account.name)
                }
            }
        }
        return availableAccounts.toList()
    }

    companion object {
    }

}
