/*
 * Fetches a folder's message headers from the server and turns the JSON answer into MailMessage
 * objects for the signed-in login. The constructor packs the folder id into Params, and
 * onPostExecuteRequest passes the answer to readMessages with dates and unread marks on. The
 * search command reuses the same static readMessages with them off, so both lists are parsed by
 * one loop.
 */
package ru.pelraro.mailbox.cmd.server;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ru.pelraro.data.entities.MailMessage;
import ru.pelraro.logic.content.MailboxContext;
import ru.pelraro.mailbox.cmd.ExecutionPool;
import ru.pelraro.network.HttpMethod;
import ru.pelraro.network.Param;

/**
 * Asks the server for the headers of a folder's messages: OK with them, the newest first.
 */
@RequestPath(segments = {"api", "v1", "messages"})
@ExecutionPool(pool = "NETWORK")
public class RequestMessagesCommand extends ServerCommandBase<RequestMessagesCommand.Params, List<MailMessage>> {

    public RequestMessagesCommand(Context context, MailboxContext mailboxContext, long folderId) {
        super(context, new Params(mailboxContext, folderId));
    }

    @Override
    protected Object onPostExecuteRequest(NetworkResponse response) throws PostExecuteException {
        return readMessages(response, getParams().getMailboxContext().getProfile().getLogin(), true);
    }

    /**
     * The headers of a `messages` answer; the date and unread mark are read only when the answer
     * has them (a folder's list has, a search's has not).
     */
    static List<MailMessage> readMessages(NetworkResponse response, String login, boolean withDateAndUnread)
            throws PostExecuteException {
        // A missing required key (id, folder, from, to, attach, and date and unread when asked
        // for) throws here and fails the whole list, not just one message.
        try {
            JSONArray array = new JSONObject(response.getBody()).getJSONArray("messages");
            List<MailMessage> messages = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject message = array.getJSONObject(i);
                // The date is read as epoch milliseconds. With withDateAndUnread false, the &&
                // short-circuits, so "unread" is never read and the mark is false.
                MailMessage header = new MailMessage(login, message.getString("id"), message.getLong("folder"), message.getString("from"),
                        message.getString("to"), message.optString("subject"), message.optString("snippet"),
                        withDateAndUnread ? new Date(message.getLong("date")) : null,
                        withDateAndUnread && message.getBoolean("unread"), false, message.getBoolean("attach"));
                // optString with a null fallback keeps a message without a thread as null rather
                // than an empty string.
                header.setThreadId(message.optString("thread", null));
                messages.add(header);
            }
            return messages;
        } catch (JSONException e) {
            throw new PostExecuteException(e);
        }
    }

    public static class Params extends ServerCommandEmailParams {
        @Param(method = HttpMethod.GET, name = "folder")
        private final String folderId;

        Params(MailboxContext mailboxContext, long folderId) {
            super(mailboxContext);
            this.folderId = String.valueOf(folderId);
        }
    }
}
