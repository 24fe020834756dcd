/*
 * Makes sure the account's folders exist locally. It reads them from the database and, only when
 * none are stored, asks the account's transport for a server folder load and merges the returned
 * folders into the database. The transport's command is kept in pendingCommand so that its result
 * can be recognised by identity in onExecuteCommand.
 */
package ru.pelraro.mailbox.cmd;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

import ru.pelraro.mailbox.cmd.database.LoadFolders;
import ru.pelraro.mailbox.cmd.database.MergeChunkToDb;
import ru.pelraro.mailbox.cmd.database.MergeFolders;
import ru.pelraro.mailbox.cmd.server.CommandStatusHelper;
import ru.pelraro.mailbox.cmd.server.ServerChainCommand;
import ru.pelraro.mailbox.content.AsyncDbHandler;
import ru.pelraro.data.entities.MailBoxFolder;
import ru.pelraro.logic.content.MailboxContext;

public class FolderSyncCommand extends ServerChainCommand {

    private CommandResult<?, ?> pendingCommand;

    public FolderSyncCommand(Context context, MailboxContext mailboxContext) {
        super(context, mailboxContext);
        addCommand(new LoadFolders(context, mailboxContext.getProfile().getLogin()));
    }

    @CheckForNull
    @Override
    @Nullable
    protected <T> T onExecuteCommand(CommandResult<?,T> command) {
        T result = super.onExecuteCommand(command);
        if (command instanceof LoadFolders) {
            // A null result and an empty list both count as no folders. A non-empty list ends the
            // chain with no server request.
            if (result == null || isEmptyList(((AsyncDbHandler.CommonResponse<?, ?>)result).getList())) {
                pendingCommand = getMailboxContext().getTransport().createLoadFoldersCommand(mContext, getMailboxContext());
                addCommand(pendingCommand);
            }
        } else if (command == pendingCommand) {
            // A not-modified reply merges nothing, even if it is reported as OK. Otherwise the
            // folder list is copied into a chunk tagged with the account login.
            if (CommandStatusHelper.statusOK(result) && !isNotModified(result)) {
                final List<MailBoxFolder> folders = (List<MailBoxFolder>)((CommandStatus.OK<?>) result).getData();
                CommandResult<?, ?> cmd = new MergeFolders(mContext, new MergeChunkToDb.Chunk<MailBoxFolder>(new ArrayList<MailBoxFolder>(folders), getMailboxContext().getProfile().getLogin()));
                addCommand(cmd);
            }        	
        }
        return result;
    }

    private static <T> boolean isEmptyList(List<T> list) {
        return list == null || list.size() == 0;
    }

    private boolean isNotModified(Object commandResult) {
        return commandResult instanceof CommandStatus.NOT_MODIFIED;
    }
}
