package ru.pelraro.data.entities;

import android.net.Uri;
import android.provider.BaseColumns;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "filters_table")
public class Filter {

    public static final Uri CONTENT_URI = Uri.parse("content://park.outlook.sign.in.client.content/account");

    @DatabaseField(columnName = BaseColumns._ID, generatedId = true)
    private Integer id;

    @DatabaseField(columnName = "account", index = true)
    private String account;

    /** What the filter matches, as the server words it, such as "from: anna@example.org". */
    @DatabaseField(columnName = "condition")
    private String condition;

    @DatabaseField(columnName = "dest_folder")
    private long destFolder;

    @DatabaseField(columnName = "dest_folder_name")
    private String destFolderName;

    @DatabaseField(columnName = "enabled")
    private boolean enabled = true;

    public Filter() {
    }

    public Filter(String account, String condition, long destFolder, String destFolderName) {
        this.account = account;
        this.condition = condition;
        this.destFolder = destFolder;
        this.destFolderName = destFolderName;
    }

    public Integer getId() {
        return id;
    }

    public String getAccount() {
        return account;
    }

    public String getCondition() {
        return condition;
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
