/*
 * Builds the sync command for a folder archive change: the ChangeFolderMoveSyncInfo in the pair's
 * second element goes to SyncFolderArchiveCommandGroup, and the Long first element is not used.
 */
package ru.pelraro.logic.cmd.sync.base.creators

import android.content.Context

import androidx.compose.runtime.internal.StabilityInferred

import park.outlook.sign.`in`.client.R

import ru.pelraro.data.entities.sync.folders.ChangeFolderMoveSyncInfo
import ru.pelraro.logic.cmd.sync.folders.SyncFolderArchiveCommandGroup
import ru.pelraro.logic.content.MailboxContext
import ru.pelraro.mailbox.cmd.Command

@StabilityInferred(parameters = 0)
class FolderArchiveCommandCreator : SingleCommandCreator<ChangeFolderMoveSyncInfo> {
    override fun createCommand(context: Context, mailboxContext: MailboxContext, params: Pair<Long, ChangeFolderMoveSyncInfo>): Command {
        // The label is read from resources on each call, so it follows the current locale.
        val label = context.getString(R.string.archive_folder)
        return SyncFolderArchiveCommandGroup(context, mailboxContext, params.second, label)
    }
}
