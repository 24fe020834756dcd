package ru.pelraro.mailbox.cmd.sendmessage;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

import ru.pelraro.data.entities.SendMessagePersistParamsImpl;
import ru.pelraro.mailbox.cmd.database.DatabaseCommandBase;
import ru.pelraro.mailbox.content.AsyncDbHandler;

/**
 * A message of the outbox by its id; the response's obj is null when it is no longer there.
 */
public class SelectSendMessagePersistParamsById extends DatabaseCommandBase<Long, SendMessagePersistParamsImpl, Long> {

    public SelectSendMessagePersistParamsById(Context context, Long id) {
        super(context, SendMessagePersistParamsImpl.class, id);
    }

    @Override
    protected AsyncDbHandler.CommonResponse<SendMessagePersistParamsImpl, Long> request(Dao<SendMessagePersistParamsImpl, Long> dao) throws SQLException {
        return new AsyncDbHandler.CommonResponse<>(null, null, dao.queryForId(getParams()), 0);
    }
}
