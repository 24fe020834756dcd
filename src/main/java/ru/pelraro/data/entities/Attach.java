/*
 * An ORMLite row of the attachments table, keyed by a string id and tied to its message by
 * message_id. The disposition is stored as the enum constant's name and defaults to ATTACHMENT.
 */
package ru.pelraro.data.entities;

import android.content.Context;
import android.provider.BaseColumns;
import android.text.format.Formatter;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A file of a message: shown inside its body (INLINE) or attached to it.
 */
@DatabaseTable(tableName = "attachments")
public class Attach {

    public static final String COL_NAME_MESSAGE_ID = "message_id";
    public static final String COL_NAME_DISPOSITION = "disposition";

    @DatabaseField(columnName = BaseColumns._ID, id = true)
    private String id;
    @DatabaseField(columnName = COL_NAME_MESSAGE_ID)
    private String messageId;
    /**
     * Stored as text, so renaming a Disposition constant leaves existing rows unreadable.
     */
    @DatabaseField(columnName = COL_NAME_DISPOSITION, dataType = DataType.ENUM_STRING)
    private Disposition disposition = Disposition.ATTACHMENT;

    /**
     * ORMLite builds rows through a no-argument constructor and then fills the fields.
     */
    Attach() {
    }

    public Attach(String id) {
        this.id = id;
    }

    public Attach(String id, String messageId, Disposition disposition) {
        this.id = id;
        this.messageId = messageId;
        this.disposition = disposition;
    }

    /**
     * Static, so any byte count can be formatted, not only this row's. The text follows the
     * context's locale.
     */
    public static String getFormattedSize(long bytes, Context context) {
        return Formatter.formatShortFileSize(context, bytes);
    }

    public String getId() {
        return id;
    }

    public enum Disposition {
        INLINE, ATTACHMENT
    }
}
