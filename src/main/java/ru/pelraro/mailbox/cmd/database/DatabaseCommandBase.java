/*
 * Each subclass supplies request, which works on an ORMLite Dao for the command's entity type,
 * taken from the mail content provider's database helper. onExecute looks up the Dao and then
 * calls request. A SQLException from either step is wrapped into a CommonResponse built from the
 * exception instead of propagating, so execute still returns a response.
 */
package ru.pelraro.mailbox.cmd.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

import ru.pelraro.data.dao.MailContentProvider;
import ru.pelraro.data.dao.OrmContentProvider;
import ru.pelraro.mailbox.cmd.CommandResult;
import ru.pelraro.mailbox.content.AsyncDbHandler;

/**
 * A command on one table of the mail database; a database error fails the response instead of
 * the command.
 */
public abstract class DatabaseCommandBase<P, T, ID> extends CommandResult<P, AsyncDbHandler.CommonResponse<T, ID>> {

    private final Context context;
    private final Class<T> type;

    protected DatabaseCommandBase(Context context, Class<T> type, P params) {
        super(params);
        // Keeping the application context means a command waiting in an executor queue does not
        // hold on to an Activity.
        this.context = context.getApplicationContext();
        this.type = type;
    }

    protected abstract AsyncDbHandler.CommonResponse<T, ID> request(Dao<T, ID> dao) throws SQLException;

    @Override
    protected AsyncDbHandler.CommonResponse<T, ID> onExecute() {
        try {
            Dao<T, ID> dao = OrmContentProvider.getDataBaseHelper(context, MailContentProvider.AUTHORITY).getDao(type);
            return request(dao);
        } catch (SQLException e) {
            return new AsyncDbHandler.CommonResponse<>(e);
        }
    }
}
