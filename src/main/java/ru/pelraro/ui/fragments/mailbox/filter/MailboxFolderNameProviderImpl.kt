package ru.pelraro.ui.fragments.mailbox.filter

import android.content.Context

/** Names the account's folders for the presenters. */
class MailboxFolderNameProviderImpl(private val context: Context)
