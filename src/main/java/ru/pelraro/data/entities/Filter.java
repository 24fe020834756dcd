/*
 * An ORMLite row of filters_table. serverId is the filter's id on the server, and id is the local
 * generated key. The destination is kept both as a folder id and as a display name. The
 * constructor sets only the folder id, so the name must be filled with setDestFolderName.
 */
package ru.pelraro.data.entities;

import android.net.Uri;
import android.provider.BaseColumns;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A mail filter of an account: mail from a sender goes to a folder.
 */
@DatabaseTable(tableName = "filters_table")
public class Filter {

    public static final Uri CONTENT_URI = Uri.parse("content://park.outlook.sign.in.client.content/account");
    public static final String COL_NAME_ACCOUNT = "account";

    /**
     * Generated on insert, so it stays null for a filter that is not yet saved.
     */
    @DatabaseField(columnName = BaseColumns._ID, generatedId = true)
    private Integer id;
    @DatabaseField(columnName = "server_id")
    private String serverId;
    @DatabaseField(columnName = COL_NAME_ACCOUNT)
    private String account;
    @DatabaseField(columnName = "from_address")
    private String from;
    @DatabaseField(columnName = "dest_folder")
    private long destFolder;
    @DatabaseField(columnName = "dest_folder_name")
    private String destFolderName;
    /**
     * A new filter starts enabled, while a row read from the database takes its stored value.
     */
    @DatabaseField(columnName = "enabled")
    private boolean enabled = true;

    /**
     * For ORMLite, which fills the fields from a row after this runs.
     */
    Filter() {
    }

    /**
     * Leaves id null until insert and destFolderName null until it is set.
     */
    public Filter(String serverId, String account, String from, long destFolder) {
        this.serverId = serverId;
        this.account = account;
        this.from = from;
        this.destFolder = destFolder;
    }

    public Integer getId() {
        return id;
    }

    public String getServerId() {
        return serverId;
    }

    public String getFrom() {
        return from;
    }

    public long getDestFolder() {
        return destFolder;
    }

    public String getDestFolderName() {
        return destFolderName;
    }

    public void setDestFolderName(String destFolderName) {
        this.destFolderName = destFolderName;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
