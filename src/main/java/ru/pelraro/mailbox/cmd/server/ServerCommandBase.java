package ru.pelraro.mailbox.cmd.server;

import android.accounts.Account;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

import ru.pelraro.auth.Authenticator;
import ru.pelraro.data.entities.MailboxProfile;

/**
 * A request for an account: it is signed with the account's login and password (the profile's, or
 * the one that the account manager keeps), and fails as BAD_SESSION when the account has none.
 */
public abstract class ServerCommandBase<P extends ServerCommandEmailParams, R> extends NetworkCommand<P, R> {

    protected ServerCommandBase(Context context, P params) {
        super(context, params);
    }

    @Override
    protected void setUpSession(URLConnection urlConnection) throws BadSessionException {
        MailboxProfile profile = getParams().getMailboxContext().getProfile();
        String password = profile == null ? null : profile.getPassword() != null ? profile.getPassword()
                : Authenticator.getAccountManagerWrapper(getContext()).getPassword(new Account(profile.getLogin(), Authenticator.ACCOUNT_TYPE));
        if (TextUtils.isEmpty(password)) {
            throw new BadSessionException("no session for " + (profile == null ? null : profile.getLogin()));
        }
        String credentials = profile.getLogin() + ":" + password;
        urlConnection.setRequestProperty("Authorization",
                "Basic " + Base64.encodeToString(credentials.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
    }

    /**
     * A delegate of a command's own.
     */
    public class CustomDelegate extends NetworkDelegate {
    }

    /**
     * The delegate of a send: it also knows what to report when the server wants the user to
     * prove who they are.
     */
    public class SendResponseDelegate extends CustomDelegate {

        protected String getNoAuthInfo() {
            return getParams().getMailboxContext().getProfile().getLogin();
        }
    }
}
