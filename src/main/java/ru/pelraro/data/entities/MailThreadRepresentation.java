package ru.pelraro.data.entities;

import android.provider.BaseColumns;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A thread as the message list shows it; it counts its messages.
 */
@DatabaseTable(tableName = "mail_thread_representation")
public class MailThreadRepresentation {

    @DatabaseField(columnName = BaseColumns._ID, generatedId = true)
    private Integer id;

    @DatabaseField(columnName = "messages_count")
    private int messagesCount;

    public int getMessagesCount() {
        return messagesCount;
    }
}
