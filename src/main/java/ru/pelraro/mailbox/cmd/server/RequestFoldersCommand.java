/*
 * Parses the "folders" array of the api/v1/folders answer into MailBoxFolder entities for the
 * account's login. The required keys "id" and "name" fail the whole parse when either is missing,
 * which becomes ERROR through PostExecuteException. Optional keys fall back to defaults.
 */
package ru.pelraro.mailbox.cmd.server;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import ru.pelraro.data.entities.MailBoxFolder;
import ru.pelraro.logic.content.MailboxContext;

/**
 * Asks the server for the account's folders (the HTTP transport's folder load): OK with the list,
 * each folder with its kind, parent and counters, confirmed by the server.
 */
@RequestPath(segments = {"api", "v1", "folders"})
public class RequestFoldersCommand extends ServerCommandBase<ServerCommandEmailParams, List<MailBoxFolder>> {

    public RequestFoldersCommand(Context context, MailboxContext mailboxContext) {
        super(context, new ServerCommandEmailParams(mailboxContext));
    }

    @Override
    protected Object onPostExecuteRequest(NetworkResponse response) throws PostExecuteException {
        try {
            String login = getParams().getMailboxContext().getProfile().getLogin();
            JSONArray array = new JSONObject(response.getBody()).getJSONArray("folders");
            List<MailBoxFolder> folders = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject folder = array.getJSONObject(i);
                // has() is checked first because getLong would throw on a missing key; a top-level
                // folder with no "parent" gets null.
                Long parent = folder.has("parent") ? folder.getLong("parent") : null;
                // A missing "type" gives null. Missing counters give 0, so a folder with no
                // "unread" key shows 0 unread.
                folders.add(new MailBoxFolder(folder.getLong("id"), login, folder.getString("name"),
                        folder.optString("type", null), parent, folder.optInt("messages"), folder.optInt("unread"), true));
            }
            return folders;
        } catch (JSONException e) {
            throw new PostExecuteException(e);
        }
    }
}
