/*
 * Asks the server, with a GET to the path built from api/v1/user/alternatives, for free addresses.
 * It sends the address, first and last name, phone token and account info as GET parameters. It
 * reads the "emails" array of the JSON answer into a list of strings in the server's order. The
 * nested Result is the answer type that CheckEmailCmd produces.
 */
package ru.pelraro.registration.request;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import ru.pelraro.mailbox.cmd.server.NetworkCommand;
import ru.pelraro.mailbox.cmd.server.PostExecuteException;
import ru.pelraro.mailbox.cmd.server.RequestPath;
import ru.pelraro.network.HttpMethod;
import ru.pelraro.network.Param;
import ru.pelraro.registration.ui.AccountData;
import ru.pelraro.serverapi.ServerCommandBaseParams;

/**
 * Asks the server for free addresses made of the user's names, for an address that is taken: OK
 * with the list of them.
 */
@RequestPath(segments = {"api", "v1", "user", "alternatives"})
public class GetAltEmailByNameCmd<P extends GetAltEmailByNameCmd.Params> extends NetworkCommand<P, List<String>> {

    public GetAltEmailByNameCmd(Context context, P params) {
        super(context, params);
    }

    @Override
    protected Object onPostExecuteRequest(NetworkResponse response) throws PostExecuteException {
        try {
            // A missing "emails" key or a non-array value throws, so that answer fails the command
            // rather than giving an empty list; an empty array gives an empty list.
            JSONArray emails = new JSONObject(response.getBody()).getJSONArray("emails");
            List<String> result = new ArrayList<>();
            for (int i = 0; i < emails.length(); i++) {
                result.add(emails.getString(i));
            }
            return result;
        } catch (JSONException e) {
            // Wrapping the parse failure makes the command fail, so the caller sees no OK result.
            throw new PostExecuteException(e);
        }
    }

    public static class Params extends ServerCommandBaseParams {

        @Param(method = HttpMethod.GET, name = "email")
        private final String email;
        @Param(method = HttpMethod.GET, name = "first_name")
        private final String firstName;
        @Param(method = HttpMethod.GET, name = "last_name")
        private final String lastName;
        @Param(method = HttpMethod.GET, name = "phone_token")
        private final String phoneToken;
        @Param(method = HttpMethod.GET, name = "account_info")
        private final String accountInfo;

        /**
         * Every value is read when the params are built, so the request carries the form's state
         * as it was at that moment.
         */
        public Params(AccountData accountData, String phoneToken, String accountInfo) {
            email = accountData.getEmail();
            firstName = accountData.getFirstName();
            lastName = accountData.getLastName();
            this.phoneToken = phoneToken;
            this.accountInfo = accountInfo;
        }
    }

    /**
     * Whether an address is taken (CheckEmailCmd's answer).
     */
    public static class Result {

        /**
         * True when the server answered that the address already belongs to an account.
         */
        private final boolean emailExist;

        public Result(boolean emailExist) {
            this.emailExist = emailExist;
        }

        public boolean isEmailExist() {
            return emailExist;
        }
    }
}
