package ru.pelraro.mailbox.cmd.server;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.pelraro.logic.content.MailboxContext;

/**
 * Asks the server for the account's main page: OK with its cells, as the server gives them.
 */
@RequestPath(segments = {"api", "v1", "mainpage"})
public class RequestMainPageCommand extends ServerCommandBase<ServerCommandEmailParams, JSONArray> {

    public RequestMainPageCommand(Context context, MailboxContext mailboxContext) {
        super(context, new ServerCommandEmailParams(mailboxContext));
    }

    @Override
    protected Object onPostExecuteRequest(NetworkResponse response) throws PostExecuteException {
        try {
            return new JSONObject(response.getBody()).getJSONArray("cells");
        } catch (JSONException e) {
            throw new PostExecuteException(e);
        }
    }
}
