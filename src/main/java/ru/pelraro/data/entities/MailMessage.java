package ru.pelraro.data.entities;

import android.provider.BaseColumns;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import ru.pelraro.logic.content.MailThreadItem;
import ru.pelraro.util.address.AddressParser;
import ru.pelraro.util.address.ParsedAddress;

@DatabaseTable(tableName = "mail_message")
public class MailMessage implements MailThreadItem<MailMessage> {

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

    public MailMessage() {
    }


    public String getFrom() {
        return from;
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
