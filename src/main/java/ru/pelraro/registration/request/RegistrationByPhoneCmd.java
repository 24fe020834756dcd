/*
 * Registers the account with a POST to the path built from api/v1/user/signup, through its own
 * NetworkDelegate. The request carries the names, address, phone token, JWS verification and
 * signup token. On an OK HTTP response, a body without an "errors" array counts as success and its
 * "cookie" string is returned. Otherwise each code in "errors" is turned into an ErrorValue, and
 * codes that fromCode can't map are dropped. Any parse failure, and every response routed to
 * onError, gives ERROR with an empty list.
 */
package ru.pelraro.registration.request;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import ru.pelraro.auth.request.AuthorizeRequestCommand;
import ru.pelraro.mailbox.cmd.CommandStatus;
import ru.pelraro.mailbox.cmd.server.NetworkCommand;
import ru.pelraro.mailbox.cmd.server.RequestPath;
import ru.pelraro.network.HttpMethod;
import ru.pelraro.network.Param;
import ru.pelraro.registration.ui.AccountData;
import ru.pelraro.registration.ui.ErrorValue;
import ru.pelraro.serverapi.ServerCommandBaseParams;

/**
 * Registers an account for a verified phone (its token) or a social sign-in (its signup token): OK with the new account's session cookie
 * (MpopCookieResult); ERROR with the list of the fields' ErrorValues that the server refused (an
 * empty one for an answer that the app can't read).
 */
@RequestPath(segments = {"api", "v1", "user", "signup"})
public class RegistrationByPhoneCmd extends NetworkCommand<RegistrationByPhoneCmd.Params, AuthorizeRequestCommand.MpopCookieResult> {

    public RegistrationByPhoneCmd(Context context, AccountData accountData, String phoneToken) {
        super(context, new Params(accountData, phoneToken));
    }

    @Override
    protected NetworkDelegate getCustomDelegate() {
        return new NetworkDelegate() {
            @Override
            protected CommandStatus<?> onResponseOk(NetworkResponse response) {
                // Filled only while reading "errors"; the catch empties it so that a half-read
                // list is never returned.
                List<ErrorValue> errors = new ArrayList<>();
                try {
                    JSONObject json = new JSONObject(response.getBody());
                    // optJSONArray gives null both for a missing key and for a value that isn't an
                    // array, so both are taken as success.
                    JSONArray codes = json.optJSONArray("errors");
                    if (codes == null) {
                        // A missing "cookie" throws here and ends in the catch, giving ERROR with
                        // an empty list instead of OK.
                        return new CommandStatus.OK<>(new AuthorizeRequestCommand.MpopCookieResult(json.getString("cookie")));
                    }
                    for (int i = 0; i < codes.length(); i++) {
                        // Codes for which fromCode gives null are skipped: with ["a","b"] and only
                        // "a" mapped, the list holds one ErrorValue.
                        ErrorValue error = ErrorValue.fromCode(codes.getString(i));
                        if (error != null) {
                            errors.add(error);
                        }
                    }
                } catch (JSONException e) {
                    // A later item that fails to read discards the codes already collected, so the
                    // caller gets an empty list, not part of one.
                    errors.clear();
                }
                return new CommandStatus.ERROR<>(errors);
            }

            @Override
            protected CommandStatus<?> onError(NetworkResponse response) {
                // Same shape as an unreadable body: ERROR with no field errors to show.
                return new CommandStatus.ERROR<>(new ArrayList<ErrorValue>());
            }
        };
    }

    public static class Params extends ServerCommandBaseParams {

        @Param(method = HttpMethod.POST, name = "first_name")
        private final String firstName;
        @Param(method = HttpMethod.POST, name = "last_name")
        private final String lastName;
        @Param(method = HttpMethod.POST, name = "email")
        private final String email;
        @Param(method = HttpMethod.POST, name = "phone_token")
        private final String phoneToken;
        @Param(method = HttpMethod.POST, name = "jws")
        private final String jws;
        @Param(method = HttpMethod.POST, name = "signup_token")
        private final String signupToken;

        /**
         * Every form value is read from accountData at this moment; only the phone token comes
         * from outside it.
         */
        Params(AccountData accountData, String phoneToken) {
            firstName = accountData.getFirstName();
            lastName = accountData.getLastName();
            email = accountData.getEmail();
            this.phoneToken = phoneToken;
            jws = accountData.getJwsVerification();
            signupToken = accountData.getSignupPrepareToken();
        }
    }
}
