/*
 * Asks the server, with a GET to the path built from api/v1/user/exists, whether an address is
 * taken. The address and, for registration by phone, the phone token go as GET parameters. The
 * boolean "exists" of the JSON answer becomes a GetAltEmailByNameCmd.Result.
 */
package ru.pelraro.registration.request;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import ru.pelraro.mailbox.cmd.server.NetworkCommand;
import ru.pelraro.mailbox.cmd.server.PostExecuteException;
import ru.pelraro.mailbox.cmd.server.RequestPath;
import ru.pelraro.network.HttpMethod;
import ru.pelraro.network.Param;
import ru.pelraro.registration.ui.AccountData;
import ru.pelraro.serverapi.ServerCommandBaseParams;

/**
 * Asks the server whether an address is taken: OK with a GetAltEmailByNameCmd.Result.
 */
@RequestPath(segments = {"api", "v1", "user", "exists"})
public class CheckEmailCmd<P extends CheckEmailCmd.Params> extends NetworkCommand<P, GetAltEmailByNameCmd.Result> {

    public CheckEmailCmd(Context context, P params) {
        super(context, params);
    }

    @Override
    protected Object onPostExecuteRequest(NetworkResponse response) throws PostExecuteException {
        try {
            // A body that is not a JSON object, or one with "exists" missing or not a boolean,
            // throws JSONException, and the command fails with PostExecuteException instead of
            // reporting the address as free.
            return new GetAltEmailByNameCmd.Result(new JSONObject(response.getBody()).getBoolean("exists"));
        } catch (JSONException e) {
            throw new PostExecuteException(e);
        }
    }

    public static class Params extends ServerCommandBaseParams {

        @Param(method = HttpMethod.GET, name = "email")
        private final String email;

        @Param(method = HttpMethod.GET, name = "phone_token")
        private final String phoneToken;

        /**
         * For the form without a phone: it passes null for both the context and the token.
         */
        public Params(AccountData accountData) {
            this(null, accountData, null);
        }

        /**
         * For a registration by phone: with the token of the verified phone.
         */
        public Params(Context context, AccountData accountData, String phoneToken) {
            // The address is read from accountData once, here; later edits to accountData don't
            // change this request.
            email = accountData.getEmail();
            this.phoneToken = phoneToken;
        }
    }
}
