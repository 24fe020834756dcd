/*
 * Wraps ContentResolver.requestSync as a command. onExecute passes the account, authority and
 * extras held in Params and returns null, since requestSync only asks the system to schedule a
 * sync and does not wait for it.
 */
package ru.pelraro.mailbox.cmd.server;

import android.accounts.Account;
import android.content.ContentResolver;
import android.os.Bundle;

import android.content.Context;

import ru.pelraro.mailbox.cmd.CommandResult;

/**
 * Asks the system to sync an account's data of an authority.
 */
public class RequestSyncCommand extends CommandResult<RequestSyncCommand.Params, Object> {

    public RequestSyncCommand(Context context, Params params) {
        super(params);
    }

    @Override
    protected Object onExecute() {
        ContentResolver.requestSync(getParams().account, getParams().authority, getParams().extras);
        return null;
    }

    public static class Params {
        private final Account account;
        private final String authority;
        private final Bundle extras;

        /**
         * The extras bundle is kept as given and handed to the system as it is.
         */
        public Params(Account account, String authority, Bundle extras) {
            this.account = account;
            this.authority = authority;
            this.extras = extras;
        }
    }
}
