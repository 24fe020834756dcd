/*
 * Runs one UPDATE on MailboxProfile that sets the settings-synced column to the given flag for
 * each row whose _id is among the given ids. The response holds only the number of rows updated,
 * with no item or list.
 */
package ru.pelraro.mailbox.cmd.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;
import java.util.Collection;

import ru.pelraro.data.entities.MailboxProfile;
import ru.pelraro.mailbox.content.AsyncDbHandler;

/**
 * Marks the accounts of the given ids as synced or not.
 */
public class UpdateAccountSyncStatus extends DatabaseCommandBase<UpdateAccountSyncStatus.Params, MailboxProfile, String> {

    public UpdateAccountSyncStatus(Context context, Params params) {
        super(context, MailboxProfile.class, params);
    }

    @Override
    protected AsyncDbHandler.CommonResponse<MailboxProfile, String> request(Dao<MailboxProfile, String> dao) throws SQLException {
        UpdateBuilder<MailboxProfile, String> update = dao.updateBuilder();
        update.updateColumnValue(MailboxProfile.COL_NAME_SETTINGS_SYNCED, getParams().synced);
        // Ids without a row are not counted, so for ids 1, 2 and 5, where only rows 1 and 2 exist,
        // the count is 2.
        update.where().in(android.provider.BaseColumns._ID, getParams().ids);
        return new AsyncDbHandler.CommonResponse<>(null, null, null, update.update());
    }

    /**
     * The ids are matched against BaseColumns._ID, and a single flag applies to all of them.
     */
    public static class Params {
        private final Collection<?> ids;
        private final boolean synced;

        public Params(Collection<?> ids, boolean synced) {
            this.ids = ids;
            this.synced = synced;
        }
    }
}
