/*
 * Archives a list of messages on the server through a chain that holds one ArchiveRequest. The
 * constructor joins the message ids with commas and queues the request with the archive's folder
 * name. When the chain runs it, onExecuteCommand stores the request's value as the group's own
 * result. ArchiveRequest turns the response body into the integer in its "count" field.
 */
package ru.pelraro.logic.cmd.sync.folders;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import ru.pelraro.data.entities.sync.folders.ArchiveSyncInfo;
import ru.pelraro.logic.content.MailboxContext;
import ru.pelraro.mailbox.cmd.CommandResult;
import ru.pelraro.mailbox.cmd.server.PostExecuteException;
import ru.pelraro.mailbox.cmd.server.RequestPath;
import ru.pelraro.mailbox.cmd.server.ServerChainCommand;
import ru.pelraro.mailbox.cmd.server.ServerCommandBase;
import ru.pelraro.mailbox.cmd.server.ServerCommandEmailParams;
import ru.pelraro.network.HttpMethod;
import ru.pelraro.network.Param;

/**
 * Archives messages on the server: they go to the account's folder of the archive's name, which
 * the server makes when there is none. The result is the request's status.
 */
public class SyncArchiveMailCommandGroup extends ServerChainCommand {

    public SyncArchiveMailCommandGroup(Context context, MailboxContext mailboxContext, ArchiveSyncInfo info, String archiveName) {
        super(context, mailboxContext);
        // The ids are joined by commas, e.g. ids 5, 9 and 12 are sent as "5,9,12".
        addCommand(new ArchiveRequest(context, new ArchiveParams(mailboxContext, TextUtils.join(",", info.getMessageIds()), archiveName)));
    }

    @Override
    protected <T> T onExecuteCommand(CommandResult<?, T> command) {
        T result = super.onExecuteCommand(command);
        // Copies the request's value onto the group, so whoever runs the group sees what the
        // request returned.
        setResult(result);
        return result;
    }

    static class ArchiveParams extends ServerCommandEmailParams {
        @Param(method = HttpMethod.POST, name = "ids")
        private final String ids;
        @Param(method = HttpMethod.POST, name = "folder_name")
        private final String folderName;

        ArchiveParams(MailboxContext mailboxContext, String ids, String folderName) {
            super(mailboxContext);
            this.ids = ids;
            this.folderName = folderName;
        }
    }

    /**
     * OK with the number of messages moved.
     */
    @RequestPath(segments = {"api", "v1", "messages", "archive"})
    static class ArchiveRequest extends ServerCommandBase<ServerCommandEmailParams, Integer> {

        ArchiveRequest(Context context, ServerCommandEmailParams params) {
            super(context, params);
        }

        // FolderArchiveRequest in SyncFolderArchiveCommandGroup inherits this parsing and changes
        // only the request path.
        @Override
        protected Object onPostExecuteRequest(NetworkResponse response) throws PostExecuteException {
            try {
                // A body of {"count":3} yields 3.
                return new JSONObject(response.getBody()).getInt("count");
            } catch (JSONException e) {
                // Malformed JSON, or a count that is missing or not an integer, fails the request
                // with the JSONException as cause.
                throw new PostExecuteException(e);
            }
        }
    }
}
