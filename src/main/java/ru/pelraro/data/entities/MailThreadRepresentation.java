package ru.pelraro.data.entities;

import android.provider.BaseColumns;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import ru.pelraro.logic.content.MailThreadItem;
import ru.pelraro.util.address.AddressParser;
import ru.pelraro.util.address.ParsedAddress;

/**
 * A thread as the message list shows it: its last message's sender, subject and snippet, its state
 * and how many messages it holds.
 */
@DatabaseTable(tableName = "mail_thread_representation")
public class MailThreadRepresentation implements MailThreadItem<MailThreadRepresentation> {

    @DatabaseField(columnName = BaseColumns._ID, generatedId = true)
    private Integer id;

    @DatabaseField(columnName = "from_full")
    private String from;

    @DatabaseField(columnName = "subject")
    private String subject;

    @DatabaseField(columnName = "snippet")
    private String snippet;

    @DatabaseField(columnName = "unread")
    private boolean unread;

    @DatabaseField(columnName = "flagged")
    private boolean flagged;

    @DatabaseField(columnName = "messages_count")
    private int messagesCount;

    public MailThreadRepresentation() {
    }


    public int getMessagesCount() {
        return messagesCount;
    }

    @Override
    public ParsedAddress getParsedFrom() {
        ParsedAddress[] addresses = AddressParser.parse(from);
        return addresses.length > 0 ? addresses[0] : new ParsedAddress("", "");
    }

    @Override
    public String getSubject() {
        return subject;
    }

    @Override
    public String getSnippet() {
        return snippet;
    }

    @Override
    public boolean isUnread() {
        return unread;
    }

    @Override
    public boolean isFlagged() {
        return flagged;
    }
}
