/*
 * Decides whether the Xmail migration promo sheet may be offered, and records each time it is
 * shown. isPromoAvailable requires all of these: the config switch is on, a persisted show counter
 * is below config.showCount, the period manager's interval has passed, this instance has not shown
 * it yet, and the current mailbox is OAuth-typed or a test account during test runs. onPromoShown
 * must follow each display, because it feeds every one of those gates. The counter is read from
 * preferences only once, at construction.
 */
package ru.pelraro.ui.promosheet.xmailmigration

import android.accounts.Account
import android.content.Context
import android.content.SharedPreferences

import androidx.core.content.edit
import androidx.preference.PreferenceManager

import ru.pelraro.analytics.MailAppAnalytics
import ru.pelraro.auth.Authenticator
import ru.pelraro.auth.util.DomainUtils
import ru.pelraro.config.Configuration
import ru.pelraro.data.entities.MailboxProfile
import ru.pelraro.logic.content.DataManager
import ru.pelraro.test_recognition.TestRecognition
import ru.pelraro.ui.promosheet.PromoSheetPeriodManager
import ru.pelraro.ui.promosheet.PromoSheetProvider
import ru.pelraro.util.log.Log

class XmailMigrationPromoSheetProvider(
    private val context: Context,
    private val analytics: MailAppAnalytics,
    private val dataManager: DataManager,
    private val config: Configuration.XmailPromoConfig,
    private val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
) : PromoSheetProvider {
    /**
     * Blocks a second showing for as long as this instance lives, even when the interval check
     * passes again. It is not persisted.
     */
    private var promoShown: Boolean = false
    /**
     * onPromoShown updates this value and the stored one together, so a later showCount check
     * within this instance matches disk.
     */
    private var showCount: Int = prefs.getInt(SHOW_COUNT_KEY_NEW, 0)

    override fun createPromoSheet(): XmailMigrationPromoSheet {
        return XmailMigrationPromoSheet()
    }

    /**
     * Every check runs on each call, including the account lookups, even when the config is off.
     * Example: showCount 1, limit 3, interval passed, OAuth account, an Xmail account present
     * gives false, since showCount is not 0.
     */
    override suspend fun isPromoAvailable(): Boolean {
        val isTimeForShow = PromoSheetPeriodManager.isTimeForShow(
            context, KEY_XMAIL_MIGRATION_PROMO_SHEET_NEW, config.showInterval
        )
        val currentGoogleAcc = isCurrentAccountEligible()
        val hasXmailAccount = hasXmailAccount()
        LOG.d(
            "isPromoAvailable: isTimeForShow = $isTimeForShow | config.isEnabled = ${config.isEnabled} | " +
                    "checkShowCount() = ${isBelowShowLimit()} | " +
                    "currentGoogleAcc = $currentGoogleAcc | " +
                    "hasXmailAccount = $hasXmailAccount | " +
                    "currentShowCount = $showCount"
        )
        // Users who already have an Xmail account are only offered the promo if it was never shown
        return config.isEnabled
                && isBelowShowLimit()
                && isTimeForShow
                && !promoShown
                && currentGoogleAcc
                && (!hasXmailAccount || showCount == 0)
    }

    /**
     * Saves the show time for the period check, sets the in-memory flag and persists the
     * incremented counter. This closes the three gates in isPromoAvailable that depend on a prior
     * showing.
     */
    override fun onPromoShown() {
        PromoSheetPeriodManager.saveShowTime(context, KEY_XMAIL_MIGRATION_PROMO_SHEET_NEW)
        promoShown = true
        prefs.edit {
            // The pre-increment stores the new count, so 0 becomes 1 both in memory and in
            // preferences.
            putInt(SHOW_COUNT_KEY_NEW, ++showCount)
        }
        analytics.onXmailMigrationPromoShown("msg_list")
    }

    /**
     * Strict comparison: with config.showCount 3, showings are allowed while the count is 0, 1 or
     * 2. A limit of 0 never allows one.
     */
    private fun isBelowShowLimit() = showCount < config.showCount

    /**
     * Null accounts and null logins are skipped. Any single login that DomainUtils accepts makes
     * this true.
     */
    private fun hasXmailAccount(): Boolean {
        return dataManager.accounts.filterNotNull().any {
            it.login != null && DomainUtils.isXmailDomain(it.login)
        }
    }

    /**
     * Reads the "type" user data of an account built from the current profile's login. If that
     * read yields null, the equality fails, so only the test-domain branch can still pass.
     */
    private fun isCurrentAccountEligible(): Boolean {
        val profile = dataManager.mailboxContext.profile
        val accountManager = Authenticator.getAccountManagerWrapper(context.applicationContext)
        val accounts = Account(profile.login, "park.outlook.sign.in.client")
        val accountType = accountManager.getUserData(accounts, "type")
        return Authenticator.Type.OAUTH.toString() == accountType || isTestDomainAccount(profile)
    }

    /**
     * Matches only while TestRecognition reports a test run, by the login's suffix.
     */
    private fun isTestDomainAccount(profile: MailboxProfile) =
        TestRecognition.isTestRun() && profile.login.endsWith("@qa-mail.example")

    companion object {
        private const val SHOW_COUNT_KEY_NEW = "XmailMigrationPromoSheet.SHOW_COUNT_New"
        private const val KEY_XMAIL_MIGRATION_PROMO_SHEET_NEW = "XmailMigrationPromoSheet_New"
        private val LOG = Log.getLog("XmailMigrationPromoSheetProvider")
    }
}
