/*
 * createOrUpdate inserts the profile when no row has its String id and updates that row otherwise.
 * The response carries the profile as its item and, as its count, the number of lines that the
 * insert or update changed, as ORMLite's CreateOrUpdateStatus reports it.
 */
package ru.pelraro.mailbox.cmd.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

import ru.pelraro.mailapp.service.profilesharing.UserProfileData;
import ru.pelraro.mailbox.content.AsyncDbHandler;

/**
 * Stores an account's user profile in place of the one stored before.
 */
public class InsertUserProfileDataCommand extends DatabaseCommandBase<UserProfileData, UserProfileData, String> {

    public InsertUserProfileDataCommand(Context context, UserProfileData data) {
        super(context, UserProfileData.class, data);
    }

    @Override
    protected AsyncDbHandler.CommonResponse<UserProfileData, String> request(Dao<UserProfileData, String> dao) throws SQLException {
        return new AsyncDbHandler.CommonResponse<>(getParams(), null, null, dao.createOrUpdate(getParams()).getNumLinesChanged());
    }
}
