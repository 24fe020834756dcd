/*
 * createOrUpdate writes the configuration under its id, inserting it or overwriting the stored
 * row. The response holds the configuration both as its item and as the third constructor
 * argument, with the number of lines changed as its count.
 */
package ru.pelraro.mailbox.cmd.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

import ru.pelraro.mailbox.content.AsyncDbHandler;
import ru.pelraro.mailbox.content.ConfigurationContent;

/**
 * Stores the configuration in place of the one stored before.
 */
public class UpdateConfigurationCommand extends DatabaseCommandBase<ConfigurationContent, ConfigurationContent, Integer> {

    public UpdateConfigurationCommand(Context context, ConfigurationContent configuration) {
        super(context, ConfigurationContent.class, configuration);
    }

    @Override
    protected AsyncDbHandler.CommonResponse<ConfigurationContent, Integer> request(Dao<ConfigurationContent, Integer> dao) throws SQLException {
        int count = dao.createOrUpdate(getParams()).getNumLinesChanged();
        return new AsyncDbHandler.CommonResponse<>(getParams(), null, getParams(), count);
    }
}
