/*
 * Maps the mail_thread table through ORMLite; a row holds only its generated _id key.
 */
package ru.pelraro.data.entities;

import android.provider.BaseColumns;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "mail_thread")
public class MailThread {

    @DatabaseField(columnName = BaseColumns._ID, generatedId = true)
    private Integer id;
}
