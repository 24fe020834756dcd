/*
 * Builds one contact list from the app's contact table and, when the read-contacts permission is
 * granted, from the device's system contacts. The two sources are merged without duplicates,
 * sorted by the comparator the parameters choose, and cut to the requested limit. While merging,
 * the size of the system list is reported in an analytics event. ContactsParams carries the limit
 * and the sort choice and defines equality over both.
 */
package ru.pelraro.mailbox.cmd;

import android.content.Context;
import android.database.Cursor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ru.pelraro.analytics.Analytics;
import ru.pelraro.analytics.AnalyticsExempt;
import ru.pelraro.analytics.AnalyticsTracker;
import ru.pelraro.fragments.mailbox.MailboxAnalytics;
import ru.pelraro.domain.Contact;
import ru.pelraro.logic.content.Permission;
import ru.pelraro.mailbox.content.contact.SystemContactsProviderHelper;

public class ContactsLoadCommand extends CommandResult<ContactsLoadCommand.ContactsParams, List<Contact>> {
    private final Context context;

    public ContactsLoadCommand(Context context, ContactsParams params) {
        super(params);
        this.context = context;
    }

    @Override
    protected List<Contact> onExecute() {
        return loadContacts();
    }

    private Context getContext() {
        return context;
    }

    /**
     * Trimming example: limit 10 with 25 merged contacts returns the first 10, and limit 10 with 4
     * returns all 4. A limit of 0 or below returns everything. A trimmed result is a subList view
     * over the merged list.
     */
    protected List<Contact> loadContacts() {
        List<Contact> contacts = queryContacts();
        List<Contact> systemContacts = new ArrayList<Contact>();
        if (Permission.READ_CONTACTS.isGranted(context)) {
            systemContacts.addAll(SystemContactsProviderHelper.getSystemContacts(context, false));
        }
        contacts = mergeContacts(contacts, systemContacts);
        int size = getParams().getLimit();
        return (size > 0 && contacts.size() > 0) ? contacts.subList(0, (size >= contacts.size()) ? contacts.size() : size) : contacts;
    }

    /**
     * The cursor is closed in finally even if reading fails. A null cursor yields an empty list
     * rather than null, so the merge needs no null check.
     */
    private List<Contact> queryContacts() {
        String[] projection = {"_id", "email", "name", "lastname", "display_name", "account", "priority"};
        List<Contact> list = null;
        Cursor cursor = null;
        try {
            cursor = getContext().getContentResolver().query(Contact.CONTENT_URI, projection, null, null, null);
            if (cursor != null) {
                list = new ArrayList<Contact>(cursor.getCount());
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    list.add(readContact(cursor));
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list == null ? new ArrayList<Contact>() : list;
    }

    /**
     * Columns are looked up by name, so each one read here must be in the projection that
     * queryContacts passes.
     */
    private static Contact readContact(Cursor cursor) {
        String email = cursor.getString(cursor.getColumnIndex("email"));
        String firstName = cursor.getString(cursor.getColumnIndex("name"));
        String lastName = cursor.getString(cursor.getColumnIndex("lastname"));
        String displayName = cursor.getString(cursor.getColumnIndex("display_name"));
        String account = cursor.getString(cursor.getColumnIndex("account"));
        int priority = cursor.getInt(cursor.getColumnIndex("priority"));
        return new Contact(email, firstName, lastName, displayName, priority, account);
    }

    @Analytics
    private List<Contact> mergeContacts(List<Contact> contacts, List<Contact> systemContacts) {
        // Duplicates are dropped through Contact's equals and hashCode. The HashSet loses the
        // source order, and the sort below gives a defined order again.
        Set<Contact> set = new HashSet<Contact>();
        set.addAll(contacts);
        set.addAll(systemContacts);
        ArrayList<Contact> contactList = new ArrayList<Contact>(set);
        Collections.sort(contactList, new ContactComparator(getParams().isSortByPriority()));
        set.clear();
        Context context = getContext();
        Map<String, String> map = new LinkedHashMap<String, String>();
        // The event carries the system contact count passed through SizeLimit.apply. It is sent
        // only when the context does not implement AnalyticsExempt and the limit reports itself
        // not enabled.
        MailboxAnalytics.SizeLimit limit = new MailboxAnalytics.SizeLimit("50");
        map.put("size", String.valueOf(limit.apply(systemContacts.size())));
        boolean isEnabled = limit.isEnabled();
        if (!(context instanceof AnalyticsExempt) && !isEnabled) {
            AnalyticsTracker.getInstance(context).sendEvent("Addr_Book_System_State", map);
        }
        return contactList;
    }

    private static class ContactComparator implements Serializable, Comparator<Contact> {

        private static final long serialVersionUID = 1752426154794947812L;

        private final boolean mSortByPriority;

        public ContactComparator(boolean sortByPriority) {
            mSortByPriority = sortByPriority;
        }

        @Override
        public int compare(Contact object1, Contact object2) {
            // With priority sort on, higher priority comes first: priorities 5 and 2 give 2 - 5 =
            // -3, so the priority-5 contact sorts ahead. Equal priorities, or sort off, fall
            // through to comparing names.
            if (mSortByPriority && object1.getPriority() != object2.getPriority()) {
                return object2.getPriority() - object1.getPriority();
            } else {
                // The last name is preferred, with the display name as fallback. Names that are
                // equal ignoring case are ordered by email, also ignoring case.
                String name1 = (object1.getLastName() != null) ? object1.getLastName() : object1.getDisplayName();
                String name2 = (object2.getLastName() != null) ? object2.getLastName() : object2.getDisplayName();
                int companeValue = name1.compareToIgnoreCase(name2);
                if (companeValue == 0) {
                    companeValue = object1.getEmail().compareToIgnoreCase(object2.getEmail());
                }
                return companeValue;
            }
        }
    }

    public static class ContactsParams {

        private final int limit;
        private final boolean sortByPriority;

        /**
         * Defaults: a limit of zero and no priority sort, so the whole merged list is returned,
         * ordered by name.
         */
        public ContactsParams() {
            limit = 0;
            sortByPriority = false;
        }

        public ContactsParams(int limit, boolean sortByPriority) {
            this.limit = limit;
            this.sortByPriority = sortByPriority;
        }

        public int getLimit() {
            return limit;
        }

        public boolean isSortByPriority() {
            return sortByPriority;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ContactsParams)) {
                return false;
            }

            ContactsParams contactsParams = (ContactsParams) o;

            return limit == contactsParams.limit && sortByPriority == contactsParams.sortByPriority;

        }

        @Override
        public int hashCode() {
            // 1231 and 1237 are the values Boolean.hashCode uses for true and false, so params
            // that are equal also hash equally, as equals requires.
            int result = limit;
            result = 31 * result + (sortByPriority ? 1231 : 1237);
            return result;
        }
    }

}
