/*
 * An ORMLite row of attach_cloud for a file kept in the cloud: its name, its size in bytes and a
 * page url, tied to its message content row. The name and size getters serve AttachInformation.
 */
package ru.pelraro.data.entities;

import android.content.Context;
import android.provider.BaseColumns;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import ru.pelraro.logic.content.AttachInformation;

/**
 * A file of a message that is kept in the cloud, with the address of the page that shows it.
 */
@DatabaseTable(tableName = "attach_cloud")
public class AttachCloud implements AttachInformation {

    /**
     * The database assigns it on insert, so a new object holds null until saved.
     */
    @DatabaseField(columnName = BaseColumns._ID, generatedId = true)
    private Integer id;
    /**
     * A foreign field: only the content row's id is stored in this table.
     */
    @DatabaseField(columnName = "content", foreign = true)
    private MailMessageContent content;
    @DatabaseField(columnName = "name")
    private String fullName;
    @DatabaseField(columnName = "size")
    private long fileSizeInBytes;
    @DatabaseField(columnName = "url")
    private String url;

    AttachCloud() {
    }

    public AttachCloud(MailMessageContent content, String fullName, long fileSizeInBytes, String url) {
        this.content = content;
        this.fullName = fullName;
        this.fileSizeInBytes = fileSizeInBytes;
        this.url = url;
    }

    @Override
    public String getFullName() {
        return fullName;
    }

    @Override
    public long getFileSizeInBytes() {
        return fileSizeInBytes;
    }

    /**
     * Returns the stored url; the context is not used.
     */
    public String getReferer(Context context) {
        return url;
    }
}
