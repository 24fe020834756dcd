package ru.pelraro.logic.cmd.sync.folders;

import android.content.Context;

import ru.pelraro.data.entities.sync.folders.ChangeFolderMoveSyncInfo;
import ru.pelraro.logic.content.MailboxContext;
import ru.pelraro.mailbox.cmd.CommandResult;
import ru.pelraro.mailbox.cmd.server.RequestPath;
import ru.pelraro.mailbox.cmd.server.ServerChainCommand;
import ru.pelraro.mailbox.cmd.server.ServerCommandEmailParams;
import ru.pelraro.network.HttpMethod;
import ru.pelraro.network.Param;

/**
 * Moves all messages of a folder to the archive on the server: the account's folder of the
 * archive's name, which the server makes when there is none. The result is the request's status.
 */
public class SyncFolderArchiveCommandGroup extends ServerChainCommand {

    public SyncFolderArchiveCommandGroup(Context context, MailboxContext mailboxContext, ChangeFolderMoveSyncInfo info, String archiveName) {
        super(context, mailboxContext);
        addCommand(new FolderArchiveRequest(context, new FolderArchiveParams(mailboxContext, info.getFolderId(), archiveName)));
    }

    @Override
    protected <T> T onExecuteCommand(CommandResult<?, T> command) {
        T result = super.onExecuteCommand(command);
        setResult(result);
        return result;
    }

    static class FolderArchiveParams extends ServerCommandEmailParams {
        @Param(method = HttpMethod.POST, name = "folder")
        private final long folder;
        @Param(method = HttpMethod.POST, name = "folder_name")
        private final String folderName;

        FolderArchiveParams(MailboxContext mailboxContext, long folder, String folderName) {
            super(mailboxContext);
            this.folder = folder;
            this.folderName = folderName;
        }
    }

    /**
     * OK with the number of messages moved.
     */
    @RequestPath(segments = {"api", "v1", "folders", "archive"})
    static class FolderArchiveRequest extends SyncArchiveMailCommandGroup.ArchiveRequest {

        FolderArchiveRequest(Context context, ServerCommandEmailParams params) {
            super(context, params);
        }
    }
}
