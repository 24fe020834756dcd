package ru.pelraro.ui.fragments.settings.smartsort

import android.content.Context
import ru.pelraro.config.Configuration
import ru.pelraro.data.entities.MailboxProfile
import ru.pelraro.util.FolderMatcherImpl

/**
 * Smart sort of a kind of mail is on for an account when the configuration offers smart sort and
 * the account has it turned on.
 */
class SmartSortManagerImpl(
    context: Context,
    private val folderMatcher: FolderMatcherImpl,
    private val configuration: Configuration,
    private val localStorage: SmartSortLocalStorageImpl
) : SmartSortManager {

    override fun isSmartSortEnabled(type: MetaThreadType, profile: MailboxProfile?): Boolean =
        profile != null && configuration.isSmartSortEnabled() && localStorage.isEnabled(profile.login, type)
}
