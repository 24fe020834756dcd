package ru.pelraro.mailbox.cmd.server;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts an action on threads (or messages, filters) of an account; OK carries how many it touched.
 */
public abstract class ThreadPostCommand<P extends ServerCommandEmailParams> extends ServerCommandBase<P, Integer> {

    public ThreadPostCommand(Context context, P params) {
        super(context, params);
    }

    @Override
    protected Object onPostExecuteRequest(NetworkResponse response) throws PostExecuteException {
        try {
            return new JSONObject(response.getBody()).getInt("count");
        } catch (JSONException e) {
            throw new PostExecuteException(e);
        }
    }
}
