/*
 * Loads the account's user profile. onPostExecuteRequest parses the answer body as one JSON object
 * into ProfileData, and a JSON error becomes PostExecuteException. ProfileData holds the values
 * read once at construction.
 */
package ru.pelraro.mailbox.cmd.server;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the server for the account's user profile: OK with its ProfileData.
 */
@RequestPath(segments = {"api", "v1", "user"})
public class ServerEmailCommand extends ServerCommandBase<ServerCommandEmailParams, ServerEmailCommand.ProfileData> {

    public ServerEmailCommand(Context context, ServerCommandEmailParams params) {
        super(context, params);
    }

    @Override
    protected Object onPostExecuteRequest(NetworkResponse response) throws PostExecuteException {
        try {
            return new ProfileData(new JSONObject(response.getBody()));
        } catch (JSONException e) {
            throw new PostExecuteException(e);
        }
    }

    public static class ProfileData {

        private final String login;
        private final String firstName;
        private final String lastName;
        private final String nickname;
        private final String avatarUrl;

        /**
         * Only "email" is required: its absence throws JSONException. The other keys use optString
         * and fall back to an empty string.
         */
        ProfileData(JSONObject json) throws JSONException {
            login = json.getString("email");
            firstName = json.optString("first_name");
            lastName = json.optString("last_name");
            nickname = json.optString("nick");
            avatarUrl = json.optString("avatar");
        }

        public String getFullName() {
            // trim drops the space left by a missing part. First "Ann" with no last name gives
            // "Ann " and then "Ann"; both missing give an empty string.
            return (firstName + " " + lastName).trim();
        }

        public String getLogin() {
            return login;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }
    }
}
