/*
 * Requests api/v1/filters with only the account's email params and parses the "filters" array of
 * the JSON answer into Filter entities. onPostExecuteRequest returns the list, which the delegate
 * wraps in OK. Malformed JSON becomes a PostExecuteException, which the delegate turns into ERROR.
 */
package ru.pelraro.mailbox.cmd.server;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import ru.pelraro.data.entities.Filter;
import ru.pelraro.logic.content.MailboxContext;

/**
 * Asks the server for the account's filters: OK with the list (each on or off).
 */
@RequestPath(segments = {"api", "v1", "filters"})
public class RequestFiltersCommand extends ServerCommandBase<RequestFiltersCommand.Params, List<Filter>> {

    public RequestFiltersCommand(Context context, Params params) {
        super(context, params);
    }

    @Override
    protected Object onPostExecuteRequest(NetworkResponse response) throws PostExecuteException {
        try {
            // The login is read once and given to every filter, tying each entity to this account.
            String login = getParams().getMailboxContext().getProfile().getLogin();
            JSONArray array = new JSONObject(response.getBody()).getJSONArray("filters");
            List<Filter> filters = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject filter = array.getJSONObject(i);
                // getString, getLong and getBoolean throw when a key is missing, so one filter
                // without "id", "from", "folder" or "enabled" fails the whole list.
                Filter stored = new Filter(filter.getString("id"), login, filter.getString("from"), filter.getLong("folder"));
                stored.setEnabled(filter.getBoolean("enabled"));
                filters.add(stored);
            }
            return filters;
        } catch (JSONException e) {
            throw new PostExecuteException(e);
        }
    }

    public static class Params extends ServerCommandEmailParams {
        public Params(MailboxContext mailboxContext) {
            super(mailboxContext);
        }
    }
}
