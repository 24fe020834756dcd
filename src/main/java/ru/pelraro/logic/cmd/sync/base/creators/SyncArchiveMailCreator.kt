/*
 * Builds the sync command for archiving mail: the ArchiveSyncInfo in the pair's second element
 * goes to SyncArchiveMailCommandGroup with the localized archive folder label, and the Long first
 * element is not used.
 */
package ru.pelraro.logic.cmd.sync.base.creators

import android.content.Context

import androidx.compose.runtime.internal.StabilityInferred

import park.outlook.sign.`in`.client.R

import ru.pelraro.data.entities.sync.folders.ArchiveSyncInfo
import ru.pelraro.logic.cmd.sync.folders.SyncArchiveMailCommandGroup
import ru.pelraro.logic.content.MailboxContext
import ru.pelraro.mailbox.cmd.Command

@StabilityInferred(parameters = 0)
class SyncArchiveMailCreator : SingleCommandCreator<ArchiveSyncInfo> {
    override fun createCommand(context: Context, mailboxContext: MailboxContext, params: Pair<Long, ArchiveSyncInfo>): Command {
        val label = context.getString(R.string.archive_folder)
        return SyncArchiveMailCommandGroup(context, mailboxContext, params.second, label)
    }
}
