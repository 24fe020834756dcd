package ru.pelraro.mailbox.cmd.sendmessage;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

import ru.pelraro.data.entities.SendMessagePersistParamsImpl;
import ru.pelraro.mailbox.cmd.database.DatabaseCommandBase;
import ru.pelraro.mailbox.content.AsyncDbHandler;

/**
 * The oldest message of the outbox; the item is null when the outbox is empty.
 */
public class SelectFirstSendMessagePersistParamsCmd extends DatabaseCommandBase<Object, SendMessagePersistParamsImpl, Long> {

    public SelectFirstSendMessagePersistParamsCmd(Context context) {
        super(context, SendMessagePersistParamsImpl.class, null);
    }

    @Override
    protected AsyncDbHandler.CommonResponse<SendMessagePersistParamsImpl, Long> request(Dao<SendMessagePersistParamsImpl, Long> dao) throws SQLException {
        return new AsyncDbHandler.CommonResponse<>(dao.queryBuilder().orderBy("_id", true).queryForFirst(), null, null, 0);
    }
}
