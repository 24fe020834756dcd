/*
 * Maps a row of the contacts table through ORMLite and names the content type and URI that
 * contacts are served under. Some column names differ from the field names: firstName is stored as
 * "name" and lastName as "lastname". Equality and hash use the email alone, so two contacts with
 * the same address but different names or accounts are equal in sets and maps.
 */
package ru.pelraro.domain;

import android.net.Uri;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Objects;

/**
 * An address that the app knows, from its own contacts table or from the address book; one
 * address is one contact.
 */
@DatabaseTable(tableName = Contact.TABLE_NAME)
public class Contact {
    /**
     * The MIME type of a contacts directory cursor, paired with CONTENT_URI below.
     */
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.park.outlook.sign.in.client.content.contacts";
    public static final String TABLE_NAME = "contacts";
    public static final Uri CONTENT_URI = Uri.parse("content://park.outlook.sign.in.client.content/contacts");

    @DatabaseField(columnName = "_id", generatedId = true)
    private Integer id;
    @DatabaseField(columnName = "email")
    private String email;
    @DatabaseField(columnName = "name")
    private String firstName;
    @DatabaseField(columnName = "lastname")
    private String lastName;
    @DatabaseField(columnName = "display_name")
    private String displayName;
    @DatabaseField(columnName = "priority")
    private int priority;
    @DatabaseField(columnName = "account")
    private String account;

    /**
     * ORMLite builds the rows it reads through this no-argument constructor. The id stays null
     * until the generated column fills it.
     */
    Contact() {
    }

    public Contact(String email, String firstName, String lastName, String displayName, int priority, String account) {
        this.email = email;
        this.firstName = firstName;
        this.lastName = lastName;
        this.displayName = displayName;
        this.priority = priority;
        this.account = account;
    }

    public String getEmail() {
        return email;
    }

    public String getLastName() {
        return lastName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getPriority() {
        return priority;
    }

    /**
     * Two contacts whose emails are both null are equal, because Objects.equals treats two nulls
     * as equal.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof Contact && Objects.equals(email, ((Contact) o).email);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(email);
    }
}
