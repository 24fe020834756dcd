/*
 * Reads every MailboxProfile row with queryForAll and passes the list as the response's second
 * argument, with no item and a count of 0. It needs no params, so null is passed; an empty table
 * gives an empty list.
 */
package ru.pelraro.mailbox.cmd.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

import ru.pelraro.data.entities.MailboxProfile;
import ru.pelraro.mailbox.content.AsyncDbHandler;

/**
 * The app's accounts.
 */
public class LoadAccountsInMailCacheCmd extends DatabaseCommandBase<Object, MailboxProfile, String> {

    public LoadAccountsInMailCacheCmd(Context context) {
        super(context, MailboxProfile.class, null);
    }

    @Override
    protected AsyncDbHandler.CommonResponse<MailboxProfile, String> request(Dao<MailboxProfile, String> dao) throws SQLException {
        return new AsyncDbHandler.CommonResponse<>(null, dao.queryForAll(), null, 0);
    }
}
