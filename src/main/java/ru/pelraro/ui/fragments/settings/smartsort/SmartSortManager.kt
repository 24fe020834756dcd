/*
 * Tells whether smart sort of one kind of mail is on for an account, which may be null.
 */
package ru.pelraro.ui.fragments.settings.smartsort

import ru.pelraro.data.entities.MailboxProfile

interface SmartSortManager {
    fun isSmartSortEnabled(type: MetaThreadType, profile: MailboxProfile?): Boolean
}
