package ru.pelraro.mailbox.cmd.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

import ru.pelraro.mailbox.content.AsyncDbHandler;

/**
 * Makes the stored rows of an account those of the chunk that the server gave: the account's other
 * rows go, in one transaction. The count is the number of rows stored.
 */
public abstract class MergeChunkToDb<T> extends DatabaseCommandBase<MergeChunkToDb.Chunk<T>, T, Integer> {

    private final String accountColumn;

    protected MergeChunkToDb(Context context, Class<T> type, String accountColumn, Chunk<T> chunk) {
        super(context, type, chunk);
        this.accountColumn = accountColumn;
    }

    @Override
    protected AsyncDbHandler.CommonResponse<T, Integer> request(Dao<T, Integer> dao) throws SQLException {
        int count = TransactionManager.callInTransaction(dao.getConnectionSource(), () -> {
            DeleteBuilder<T, Integer> delete = dao.deleteBuilder();
            delete.where().eq(accountColumn, getParams().login);
            delete.delete();
            return dao.create(getParams().items);
        });
        return new AsyncDbHandler.CommonResponse<>(null, getParams().items, null, count);
    }

    public static class Chunk<T> {
        private final List<T> items;
        private final String login;

        public Chunk(List<T> items, String login) {
            this.items = items;
            this.login = login;
        }
    }
}
