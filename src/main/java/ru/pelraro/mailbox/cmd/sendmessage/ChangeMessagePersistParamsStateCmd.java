/*
 * Sets only the state column of one outbox row and leaves its other columns as stored. The row is
 * picked by id through idEq, which matches the table's id field. The response holds just the
 * number of rows updated: 1 when the row exists and 0 when it is already gone.
 */
package ru.pelraro.mailbox.cmd.sendmessage;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;

import ru.pelraro.data.entities.SendMessagePersistParamsImpl;
import ru.pelraro.mailbox.cmd.database.DatabaseCommandBase;
import ru.pelraro.mailbox.content.AsyncDbHandler;

/**
 * Records where a message of the outbox stands.
 */
public class ChangeMessagePersistParamsStateCmd extends DatabaseCommandBase<ChangeMessagePersistParamsStateCmd.StateChangeArgs, SendMessagePersistParamsImpl, Long> {

    public ChangeMessagePersistParamsStateCmd(Context context, StateChangeArgs args) {
        super(context, SendMessagePersistParamsImpl.class, args);
    }

    @Override
    protected AsyncDbHandler.CommonResponse<SendMessagePersistParamsImpl, Long> request(Dao<SendMessagePersistParamsImpl, Long> dao) throws SQLException {
        UpdateBuilder<SendMessagePersistParamsImpl, Long> update = dao.updateBuilder();
        update.updateColumnValue(SendMessagePersistParamsImpl.COL_NAME_STATE, getParams().state);
        // Because the id is the table's id, at most one row matches, so the count can only be 0 or
        // 1.
        update.where().idEq(getParams().id);
        return new AsyncDbHandler.CommonResponse<>(null, null, null, update.update());
    }

    /**
     * Carries the Long id of the SendMessagePersistParamsImpl row and the SendMessageState to
     * write to it.
     */
    public static class StateChangeArgs {
        private final Long id;
        private final SendMessageState state;

        public StateChangeArgs(Long id, SendMessageState state) {
            this.id = id;
            this.state = state;
        }
    }
}
