/*
 * Orders the outbox rows by _id ascending and takes the first. When an id is given as params, a
 * where clause keeps only rows with a greater _id, so the lookup moves past that message. With
 * rows 3, 7 and 9, no params gives row 3 and params 7 gives row 9. The one-argument constructor
 * passes null, which means no lower bound.
 */
package ru.pelraro.mailbox.cmd.sendmessage;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;

import ru.pelraro.data.entities.SendMessagePersistParamsImpl;
import ru.pelraro.mailbox.cmd.database.DatabaseCommandBase;
import ru.pelraro.mailbox.content.AsyncDbHandler;

/**
 * The oldest message of the outbox (or the oldest after the given one, which was refused); the item
 * is null when there is none.
 */
public class SelectFirstSendMessagePersistParamsCmd extends DatabaseCommandBase<Long, SendMessagePersistParamsImpl, Long> {

    public SelectFirstSendMessagePersistParamsCmd(Context context) {
        this(context, null);
    }

    public SelectFirstSendMessagePersistParamsCmd(Context context, Long after) {
        super(context, SendMessagePersistParamsImpl.class, after);
    }

    @Override
    protected AsyncDbHandler.CommonResponse<SendMessagePersistParamsImpl, Long> request(Dao<SendMessagePersistParamsImpl, Long> dao) throws SQLException {
        QueryBuilder<SendMessagePersistParamsImpl, Long> query = dao.queryBuilder().orderBy("_id", true);
        if (getParams() != null) {
            query.where().gt("_id", getParams());
        }
        return new AsyncDbHandler.CommonResponse<>(query.queryForFirst(), null, null, 0);
    }
}
