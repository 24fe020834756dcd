/*
 * Maps a row of the mail_message table through ORMLite and serves it to the mail list and thread
 * code through the MailItem and MailThreadItem interfaces. The full constructor fills every field
 * except two: the row id, which the database generates on insert, and the thread id, which is set
 * only through setThreadId or when ORMLite loads a row. Sender and recipients are kept as raw
 * address strings, and getParsedFrom parses the sender again on each call.
 */
package ru.pelraro.data.entities;

import android.provider.BaseColumns;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

import ru.pelraro.logic.content.MailThreadItem;
import ru.pelraro.mailbox.content.MailItem;
import ru.pelraro.util.address.AddressParser;
import ru.pelraro.util.address.ParsedAddress;

/**
 * The header of a message in a mail list: its account and folder, its id on the server, who sent
 * it to whom, the subject and the start of its text, when it came, and its marks.
 */
@DatabaseTable(tableName = "mail_message")
public class MailMessage implements MailItem<MailMessage>, MailThreadItem<MailMessage> {

    /**
     * The column names are public so that queries and projections elsewhere can use the same names
     * as the annotations below.
     */
    public static final String COL_NAME_ACCOUNT = "account";
    public static final String COL_NAME_MESSAGE_ID = "message_id";
    public static final String COL_NAME_FOLDER_ID = "folder_id";
    public static final String COL_NAME_FROM = "from_full";
    public static final String COL_NAME_TO = "to_addresses";
    public static final String COL_NAME_SUBJECT = "subject";
    public static final String COL_NAME_SNIPPET = "snippet";
    public static final String COL_NAME_DATE = "date";
    public static final String COL_NAME_UNREAD = "unread";
    public static final String COL_NAME_FLAGGED = "flagged";
    public static final String COL_NAME_HAS_ATTACH = "has_attach";
    public static final String COL_NAME_THREAD_ID = "thread_id";

    /**
     * Stays null until ORMLite inserts the row and generates the key. getId returns this row key,
     * not the server's messageId.
     */
    @DatabaseField(columnName = BaseColumns._ID, generatedId = true)
    private Integer id;
    @DatabaseField(columnName = COL_NAME_ACCOUNT)
    private String account;
    @DatabaseField(columnName = COL_NAME_MESSAGE_ID)
    private String messageId;
    @DatabaseField(columnName = COL_NAME_FOLDER_ID)
    private long folderId;
    @DatabaseField(columnName = COL_NAME_FROM)
    private String from;
    @DatabaseField(columnName = COL_NAME_TO)
    private String to;
    @DatabaseField(columnName = COL_NAME_SUBJECT)
    private String subject;
    @DatabaseField(columnName = COL_NAME_SNIPPET)
    private String snippet;
    /**
     * DATE_LONG stores the date as epoch milliseconds in a long column, so dates compare
     * numerically.
     */
    @DatabaseField(columnName = COL_NAME_DATE, dataType = DataType.DATE_LONG)
    private Date date;
    @DatabaseField(columnName = COL_NAME_UNREAD)
    private boolean unread;
    @DatabaseField(columnName = COL_NAME_FLAGGED)
    private boolean flagged;
    @DatabaseField(columnName = COL_NAME_HAS_ATTACH)
    private boolean hasAttach;
    @DatabaseField(columnName = COL_NAME_THREAD_ID)
    private String threadId;

    /**
     * ORMLite needs a no-argument constructor: it builds the instance first and then fills the
     * fields from the row.
     */
    public MailMessage() {
    }

    public MailMessage(String account, String messageId, long folderId, String from, String to, String subject,
                       String snippet, Date date, boolean unread, boolean flagged, boolean hasAttach) {
        this.account = account;
        this.messageId = messageId;
        this.folderId = folderId;
        this.from = from;
        this.to = to;
        this.subject = subject;
        this.snippet = snippet;
        this.date = date;
        this.unread = unread;
        this.flagged = flagged;
        this.hasAttach = hasAttach;
    }

    public Integer getId() {
        return id;
    }

    /**
     * The thread that the message is in, when the server named it.
     */
    public String getThreadId() {
        return threadId;
    }

    public void setThreadId(String threadId) {
        this.threadId = threadId;
    }

    @Override
    public String getAccount() {
        return account;
    }

    @Override
    public String getMessageId() {
        return messageId;
    }

    public long getFolderId() {
        return folderId;
    }

    /**
     * The new folder lives only in memory until the row is updated through a DAO; the same holds
     * for the unread and flagged setters below.
     */
    public void setFolderId(long folderId) {
        this.folderId = folderId;
    }

    public String getFrom() {
        return from;
    }

    @Override
    public ParsedAddress getParsedFrom() {
        // The parser may find several addresses in the stored string, and only the first counts as
        // the sender. When the array is empty, a ParsedAddress of two empty strings is returned
        // instead, so callers get an object to read.
        ParsedAddress[] addresses = AddressParser.parse(from);
        return addresses.length > 0 ? addresses[0] : new ParsedAddress("", "");
    }

    public String getTo() {
        return to;
    }

    public String getSubject() {
        return subject;
    }

    public String getSnippet() {
        return snippet;
    }

    public Date getDate() {
        return date;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }
}
