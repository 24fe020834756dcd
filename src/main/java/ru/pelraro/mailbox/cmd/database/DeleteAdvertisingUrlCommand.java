/*
 * Deletes the given AdvertisingUrl through its Dao, which matches the row by the entity's id. The
 * response carries the entity as its item and the number of rows deleted as its count, so it is 0
 * when no row had that id.
 */
package ru.pelraro.mailbox.cmd.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

import ru.pelraro.data.entities.ad.AdvertisingUrl;
import ru.pelraro.mailbox.content.AsyncDbHandler;

public class DeleteAdvertisingUrlCommand extends DatabaseCommandBase<AdvertisingUrl, AdvertisingUrl, Integer> {

    public DeleteAdvertisingUrlCommand(Context context, AdvertisingUrl url) {
        super(context, AdvertisingUrl.class, url);
    }

    @Override
    protected AsyncDbHandler.CommonResponse<AdvertisingUrl, Integer> request(Dao<AdvertisingUrl, Integer> dao) throws SQLException {
        return new AsyncDbHandler.CommonResponse<>(getParams(), null, null, dao.delete(getParams()));
    }
}
