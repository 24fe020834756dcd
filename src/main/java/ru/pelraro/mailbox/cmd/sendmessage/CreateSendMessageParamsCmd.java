/*
 * Checks isTableExists first. Because of the short-circuit &&, createTableIfNotExists is called
 * only when the table is missing, so an existing table is left untouched. The count is 1 only when
 * creation ran and reported a non-negative result, and 0 otherwise.
 */
package ru.pelraro.mailbox.cmd.sendmessage;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

import ru.pelraro.data.entities.SendMessagePersistParamsImpl;
import ru.pelraro.mailbox.cmd.database.DatabaseCommandBase;
import ru.pelraro.mailbox.content.AsyncDbHandler;

/**
 * Makes sure that the outbox's table is there; the count is 1 when it had to be made.
 */
public class CreateSendMessageParamsCmd extends DatabaseCommandBase<Object, SendMessagePersistParamsImpl, Long> {

    public CreateSendMessageParamsCmd(Context context) {
        super(context, SendMessagePersistParamsImpl.class, null);
    }

    @Override
    protected AsyncDbHandler.CommonResponse<SendMessagePersistParamsImpl, Long> request(Dao<SendMessagePersistParamsImpl, Long> dao) throws SQLException {
        boolean made = !dao.isTableExists() && TableUtils.createTableIfNotExists(dao.getConnectionSource(), SendMessagePersistParamsImpl.class) >= 0;
        return new AsyncDbHandler.CommonResponse<>(null, null, null, made ? 1 : 0);
    }
}
