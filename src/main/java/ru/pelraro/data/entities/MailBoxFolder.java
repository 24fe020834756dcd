package ru.pelraro.data.entities;

import android.net.Uri;
import android.provider.BaseColumns;

import java.io.Serializable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A mail folder of an account. type names the folders that the server keeps for every account
 * (null for the user's own folders); a folder under another one names the parent's server id.
 */
@DatabaseTable(tableName = "folder")
public class MailBoxFolder implements Serializable {

    public static final String TYPE_INBOX = "inbox";
    public static final String TYPE_SPAM = "spam";
    public static final String TYPE_TRASH = "trash";
    public static final String TYPE_ARCHIVE = "archive";
    public static final String TYPE_ALL_MAIL = "all_mail";
    public static final String TYPE_DRAFTS = "drafts";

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
    @DatabaseField(columnName = "type")
    private String type;
    @DatabaseField(columnName = "parent")
    private Long parentId;
    @DatabaseField(columnName = "messages_count")
    private int messagesCount;
    @DatabaseField(columnName = "unread_count")
    private int unreadMessagesCount;
    /**
     * Whether the server has confirmed the folder (a folder that came from the server has).
     */
    @DatabaseField(columnName = "verified")
    private boolean verified;
    @DatabaseField(columnName = "access_restricted")
    private boolean accessRestricted;

    MailBoxFolder() {
    }

    public MailBoxFolder(long serverId, String account, String name) {
        this(serverId, account, name, null, null, 0, 0, false);
    }

    public MailBoxFolder(long serverId, String account, String name, String type, Long parentId, int messagesCount,
                         int unreadMessagesCount, boolean verified) {
        this.serverId = serverId;
        this.account = account;
        this.name = name;
        this.type = type;
        this.parentId = parentId;
        this.messagesCount = messagesCount;
        this.unreadMessagesCount = unreadMessagesCount;
        this.verified = verified;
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

    public String getType() {
        return type;
    }

    public Long getParentId() {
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

    /**
     * A folder that asks for the account's PIN before it opens.
     */
    public boolean isAccessRestricted() {
        return accessRestricted;
    }
}
