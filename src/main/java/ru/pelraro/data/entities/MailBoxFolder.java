package ru.pelraro.data.entities;

import android.net.Uri;
import android.provider.BaseColumns;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A mail folder of an account. type names the folders that the server keeps for every account
 * (null for the user's own folders); a folder under another one names it as its parent.
 */
@DatabaseTable(tableName = "folder")
public class MailBoxFolder {

    public static final String TYPE_INBOX = "inbox";
    public static final String TYPE_SPAM = "spam";
    public static final String TYPE_TRASH = "trash";
    public static final String TYPE_ARCHIVE = "archive";
    public static final String TYPE_ALL_MAIL = "all_mail";

    public static final Uri CONTENT_URI = Uri.parse("content://park.outlook.sign.in.client.content/account");
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.park.outlook.sign.in.client.content.folder";

    @DatabaseField(columnName = BaseColumns._ID, generatedId = true)
    private Integer id;

    @DatabaseField(columnName = "account", index = true)
    private String account;

    @DatabaseField(columnName = "name")
    private String name;

    @DatabaseField(columnName = "type")
    private String type;

    @DatabaseField(columnName = "parent")
    private Integer parentId;

    @DatabaseField(columnName = "messages_count")
    private int messagesCount;

    @DatabaseField(columnName = "unread_count")
    private int unreadMessagesCount;

    /** Whether the server has confirmed the folder's type. */
    @DatabaseField(columnName = "verified")
    private boolean verified;

    MailBoxFolder() {
    }

    public MailBoxFolder(String account, String name, String type, Integer parentId, int messagesCount,
                         int unreadMessagesCount, boolean verified) {
        this.account = account;
        this.name = name;
        this.type = type;
        this.parentId = parentId;
        this.messagesCount = messagesCount;
        this.unreadMessagesCount = unreadMessagesCount;
        this.verified = verified;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public Integer getParentId() {
        return parentId;
    }

    public int getMessagesCount() {
        return messagesCount;
    }

    public int getUnreadMessagesCount() {
        return unreadMessagesCount;
    }

    public boolean isVerified() {
        return verified;
    }
}
