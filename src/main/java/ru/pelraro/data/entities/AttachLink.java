/*
 * An ORMLite row of attach_link holding a linked file's name and size in bytes. It is tied to its
 * message content through a foreign field that stores only that row's id, and it offers the name
 * and size as AttachInformation.
 */
package ru.pelraro.data.entities;

import android.provider.BaseColumns;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import ru.pelraro.logic.content.AttachInformation;

/**
 * A file of a message that is sent as a link: all links of a message download as one group.
 */
@DatabaseTable(tableName = "attach_link")
public class AttachLink implements AttachInformation {

    /**
     * Null until the row is inserted and the database assigns it.
     */
    @DatabaseField(columnName = BaseColumns._ID, generatedId = true)
    private Integer id;
    @DatabaseField(columnName = "content", foreign = true)
    private MailMessageContent content;
    @DatabaseField(columnName = "name")
    private String fullName;
    @DatabaseField(columnName = "size")
    private long fileSizeInBytes;

    AttachLink() {
    }

    public AttachLink(MailMessageContent content, String fullName, long fileSizeInBytes) {
        this.content = content;
        this.fullName = fullName;
        this.fileSizeInBytes = fileSizeInBytes;
    }

    @Override
    public String getFullName() {
        return fullName;
    }

    @Override
    public long getFileSizeInBytes() {
        return fileSizeInBytes;
    }
}
