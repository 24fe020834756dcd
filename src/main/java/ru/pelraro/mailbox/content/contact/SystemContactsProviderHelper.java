/*
 * Reads e-mail rows from the system contacts provider, one Contact per address with the contact's
 * display name, optionally limited to starred contacts.
 */
package ru.pelraro.mailbox.content.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

import ru.pelraro.domain.Contact;

/**
 * The e-mail addresses of the device's address book.
 */
public final class SystemContactsProviderHelper {

    private SystemContactsProviderHelper() {
    }

    /**
     * With onlyStarred, only the addresses of starred contacts.
     */
    public static List<Contact> getSystemContacts(Context context, boolean onlyStarred) {
        List<Contact> contacts = new ArrayList<>();
        String[] projection = {ContactsContract.CommonDataKinds.Email.ADDRESS, ContactsContract.Contacts.DISPLAY_NAME};
        // try-with-resources closes the cursor. The provider may return null, which the loop
        // checks, giving an empty list.
        try (Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, projection,
                onlyStarred ? ContactsContract.Contacts.STARRED + "=1" : null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                // Columns are read by their position in the projection: 0 is the address and 1 the
                // display name.
                contacts.add(new Contact(cursor.getString(0), null, null, cursor.getString(1), 0, null));
            }
        }
        return contacts;
    }
}
