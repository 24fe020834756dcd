package ru.pelraro.data.entities;

import android.net.Uri;
import android.provider.BaseColumns;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "folder")
public class MailBoxFolder {

    public static final Uri CONTENT_URI = Uri.parse("content://park.outlook.sign.in.client.content/account");
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.park.outlook.sign.in.client.content.folder";
    public static final String COL_NAME_ACCOUNT = "account";
    public static final String COL_NAME_SERVER_ID = "server_id";

    @DatabaseField(columnName = BaseColumns._ID, generatedId = true)
    private Integer id;
    /**
     * The folder's id on the server, unique within its account.
     */
    @DatabaseField(columnName = COL_NAME_SERVER_ID)
    private long serverId;
    @DatabaseField(columnName = COL_NAME_ACCOUNT)
    private String account;
    @DatabaseField(columnName = "name")
    private String name;

    MailBoxFolder() {
    }

    public MailBoxFolder(long serverId, String account, String name) {
        this.serverId = serverId;
        this.account = account;
        this.name = name;
    }

    public long getId() {
        return serverId;
    }

    public String getAccount() {
        return account;
    }

    public String getName() {
        return name;
    }
}
