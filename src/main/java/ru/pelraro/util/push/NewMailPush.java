/*
 * Maps a push to a row of the ORMLite notifications table.
 */
package ru.pelraro.util.push;

import android.provider.BaseColumns;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "notifications")
public class NewMailPush {

    /**
     * String primary key, stored in the standard _id column.
     */
    @DatabaseField(columnName = BaseColumns._ID, id = true)
    private String id;
}
