package ru.pelraro.logic.cmd.sync.base.creators

import android.content.Context
import ru.pelraro.logic.content.MailboxContext
import ru.pelraro.mailbox.cmd.Command

/**
 * Makes the command that syncs one recorded change of an account; the pair holds the change's
 * record id and the change.
 */
interface SingleCommandCreator<T> {
    fun createCommand(context: Context, mailboxContext: MailboxContext, params: Pair<Long, T>): Command
}
