/*
 * Looks up the single ConfigurationContent row by the fixed id ConfigurationContent.ID with
 * queryForId and makes it the response's item, with no list and a count of 0. It takes no params,
 * so null is passed to the base class.
 */
package ru.pelraro.mailbox.cmd.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

import ru.pelraro.mailbox.content.AsyncDbHandler;
import ru.pelraro.mailbox.content.ConfigurationContent;

/**
 * The stored configuration; the item is null when none is stored.
 */
public class SelectConfigurationCommand extends DatabaseCommandBase<Object, ConfigurationContent, Integer> {

    public SelectConfigurationCommand(Context context) {
        super(context, ConfigurationContent.class, null);
    }

    @Override
    protected AsyncDbHandler.CommonResponse<ConfigurationContent, Integer> request(Dao<ConfigurationContent, Integer> dao) throws SQLException {
        return new AsyncDbHandler.CommonResponse<>(dao.queryForId(ConfigurationContent.ID), null, null, 0);
    }
}
