/*
 * Queries the MailBoxFolder rows whose account column equals the login given as params. They go in
 * the response's list with a count of 0, so an account with no stored folders gets an empty list.
 */
package ru.pelraro.mailbox.cmd.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

import ru.pelraro.data.entities.MailBoxFolder;
import ru.pelraro.mailbox.content.AsyncDbHandler;

/**
 * The stored folders of an account.
 */
public class LoadFolders extends DatabaseCommandBase<String, MailBoxFolder, Integer> {

    public LoadFolders(Context context, String login) {
        super(context, MailBoxFolder.class, login);
    }

    @Override
    protected AsyncDbHandler.CommonResponse<MailBoxFolder, Integer> request(Dao<MailBoxFolder, Integer> dao) throws SQLException {
        return new AsyncDbHandler.CommonResponse<>(null, dao.queryForEq(MailBoxFolder.COL_NAME_ACCOUNT, getParams()), null, 0);
    }
}
