/*
 * Maps content URIs of the provider's authority to MIME types and builds some of those URIs. A
 * static UriMatcher, filled once when the class loads, turns a URI path into an integer code, and
 * getContentType switches on that code to join a dir or item base type with a table suffix. Any
 * URI that no pattern matches makes getContentType throw. MailContentProvider.getType hands here
 * every URI its own matcher does not handle.
 */
package ru.pelraro.data.dao;

import android.content.ContentResolver;
import android.content.UriMatcher;
import android.net.Uri;

import ru.pelraro.data.entities.Filter;
import ru.pelraro.data.entities.MailBoxFolder;
import ru.pelraro.domain.Contact;

public class MailUriMapper implements UriMapper {
    /**
     * These two codes are declared apart from the rest; codes only need to be distinct within this
     * matcher, and each value used here is.
     */
    private static final int MONEY_ATTACHES = 24;
    private static final int META_THREADS = 25;

    /**
     * Ends with a dot so a table name can be appended, e.g. CONTENT_TYPE + "folder" gives
     * vnd.android.cursor.dir/vnd.park.outlook.sign.in.client.content.folder.
     */
    public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
            + "/vnd." + MailContentProvider.AUTHORITY + ".";

    public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE
            + "/vnd." + MailContentProvider.AUTHORITY + ".";

    /**
     * A UriMatcher instance
     */
    private static UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    // Uri types.
    private static final int FOLDERS = 1;
    private static final int MAILS_ALL = 2;
    private static final int MAILS = 3;
    private static final int MAIL_ID = 4;
    private static final int MAIL_BODY_ID = 5;
    private static final int MAIL_ATTACHES = 6;
    private static final int MAIL_ATTACHE_ID = 7;
    private static final int ACCOUNTS = 8;
    private static final int ACCOUNT_ID = 9;
    private static final int SESSIONS = 10;
    private static final int SESSION_ID = 11;
    private static final int FILTERS = 14;
    private static final int THREAD_REPRESENTATION = 15;
    private static final int THREAD_REPRESENTATION_ID = 16;
    private static final int CONTACTS_ALL = 19;
    private static final int PUSH_FILTERS = 20;
    private static final int PUSH_FILTER_ID = 21;
    private static final int PUSH_GROUP_FILTERS = 22;
    private static final int PUSH_GROUP_FILTER_ID = 23;
    private static final int ORDER_ITEM = 26;
    private static final int MESSAGE_CONTENT = 27;

    /*
    * A block that instantiates and sets static objects
    */
    static {
        /*
         * Creates and initializes the URI matcher
         */
        sUriMatcher.addURI(MailContentProvider.AUTHORITY, "account", ACCOUNTS);
        // A '*' matches any single segment and '#' only digits, so account/abc/mail/42 gives
        // MAIL_ID while account/abc/mail/x matches nothing and makes getContentType throw.
        sUriMatcher.addURI(MailContentProvider.AUTHORITY, "account/*", ACCOUNT_ID);
        sUriMatcher.addURI(MailContentProvider.AUTHORITY, "account/*/session", SESSIONS);
        sUriMatcher.addURI(MailContentProvider.AUTHORITY, "account/*/session/*", SESSION_ID);
        sUriMatcher.addURI(MailContentProvider.AUTHORITY, "account/*/folder", FOLDERS);
        sUriMatcher.addURI(MailContentProvider.AUTHORITY, "account/*/folder/#", MAILS);
        sUriMatcher.addURI(MailContentProvider.AUTHORITY, "account/*/mail", MAILS_ALL);
        sUriMatcher.addURI(MailContentProvider.AUTHORITY, "account/*/mail/#", MAIL_ID);
        sUriMatcher.addURI(MailContentProvider.AUTHORITY, "account/*/mail/#/body", MAIL_BODY_ID);
        sUriMatcher.addURI(MailContentProvider.AUTHORITY, "account/*/mail/#/attachments", MAIL_ATTACHES);
        sUriMatcher.addURI(MailContentProvider.AUTHORITY, "account/*/mail/#/attachment/#", MAIL_ATTACHE_ID);
        // String.split drops trailing empty parts, so the trailing slash registers the same path
        // as "filters".
        sUriMatcher.addURI(MailContentProvider.AUTHORITY, "account/*/filters/", FILTERS);
        sUriMatcher.addURI(MailContentProvider.AUTHORITY, "account/*/thread_representation", THREAD_REPRESENTATION);
        sUriMatcher.addURI(MailContentProvider.AUTHORITY, "account/*/thread_representation/*", THREAD_REPRESENTATION_ID);
        sUriMatcher.addURI(MailContentProvider.AUTHORITY, "account/*/contacts", CONTACTS_ALL);
        // Registers the same code as the line above, so both spellings give Contact.CONTENT_TYPE.
        sUriMatcher.addURI(MailContentProvider.AUTHORITY, "account/*/contacts/", CONTACTS_ALL);
        // These patterns have no account prefix and match right after the authority.
        sUriMatcher.addURI(MailContentProvider.AUTHORITY, "push_filter_item", PUSH_FILTERS);
        sUriMatcher.addURI(MailContentProvider.AUTHORITY, "push_filter_item/#", PUSH_FILTER_ID);
        sUriMatcher.addURI(MailContentProvider.AUTHORITY, "push_filter_group", PUSH_GROUP_FILTERS);
        sUriMatcher.addURI(MailContentProvider.AUTHORITY, "push_filter_group/#", PUSH_GROUP_FILTER_ID);
        sUriMatcher.addURI(MailContentProvider.AUTHORITY, "mails_money_attachments", MONEY_ATTACHES);
        sUriMatcher.addURI(MailContentProvider.AUTHORITY, "account/*/meta_threads", META_THREADS);
        // Matches what getOrderItemUri builds; both numbers must be digits.
        sUriMatcher.addURI(MailContentProvider.AUTHORITY, "account/*/threadGenId/#/orderItem/#", ORDER_ITEM);
        sUriMatcher.addURI(MailContentProvider.AUTHORITY, "mail_message_content", MESSAGE_CONTENT);
    }

    /**
     * Uri.withAppendedPath appends the text as already encoded, so the slash here adds two
     * segments and accountID is not escaped.
     */
    public static Uri getFilterContentUri(final String accountID) {
        return Uri.withAppendedPath(Filter.CONTENT_URI, accountID + "/filters");
    }

    public static Uri getFilterContentUri() {
        return Uri.withAppendedPath(Filter.CONTENT_URI, "filters");
    }

    public static Uri getFolderContentUri(final String accountID) {
        return Uri.withAppendedPath(MailBoxFolder.CONTENT_URI, accountID + "/folder");
    }

    /**
     * Uses "any" as the account segment, which the '*' in the account patterns accepts.
     */
    public static Uri getFolderContentUri() {
        return getFolderContentUri("any");
    }

    /**
     * The item is appended as encoded text, so a value holding '/' adds more than one segment.
     */
    public static Uri getFolderItemUri(final String accountID, final String item) {
        return getFolderContentUri(accountID).buildUpon().appendEncodedPath(item).build();
    }

    public static Uri getOrderItemUri(String accountId, Integer orderId, Integer threadGenId) {
        return Uri.parse("content://park.outlook.sign.in.client.content/account").buildUpon()
                .appendEncodedPath(accountId)
                .appendEncodedPath("threadGenId")
                .appendEncodedPath(threadGenId.toString())
                .appendEncodedPath("orderItem")
                .appendEncodedPath(orderId.toString())
                .build();
    }

    @Override
    public String getContentType(Uri uri) {
        // For a URI that matches nothing, match returns UriMatcher.NO_MATCH, which no case below
        // handles.
        final int match = sUriMatcher.match(uri);

        final String type;
        switch (match) {
            case ORDER_ITEM:
                type = CONTENT_ITEM_TYPE + "order_item";
                break;
            case FOLDERS:
                type = CONTENT_TYPE + "folder";
                break;
            case MAIL_BODY_ID:
            case MESSAGE_CONTENT:
                type = CONTENT_ITEM_TYPE + "mail_message_content";
                break;
            case MAILS_ALL:
            case MAILS:
                type = CONTENT_TYPE + "mail_message";
                break;
            case MAIL_ID:
                type = CONTENT_ITEM_TYPE + "mail_message";
                break;
            case MAIL_ATTACHES:
                // The attachment codes return the bare base type with no table name after the dot.
                type = CONTENT_TYPE;
                break;
            case MAIL_ATTACHE_ID:
                type = CONTENT_ITEM_TYPE;
                break;
            case ACCOUNTS:
                type = CONTENT_TYPE + "accounts";
                break;
            case ACCOUNT_ID:
                type = CONTENT_ITEM_TYPE + "accounts";
                break;
            case FILTERS:
                type = CONTENT_TYPE + "filters_table";
                break;
            case THREAD_REPRESENTATION:
                type = CONTENT_TYPE + "mail_thread_representation";
                break;
            case THREAD_REPRESENTATION_ID:
                type = CONTENT_ITEM_TYPE + "mail_thread_representation";
                break;
            case CONTACTS_ALL:
                // Contacts keep the type defined on Contact rather than one built from the
                // prefixes here.
                type = Contact.CONTENT_TYPE;
                break;
            case PUSH_FILTERS:
                type = CONTENT_TYPE + "push_filter_item";
                break;
            case PUSH_FILTER_ID:
                type = CONTENT_ITEM_TYPE + "push_filter_item";
                break;
            case PUSH_GROUP_FILTERS:
                type = CONTENT_TYPE + "push_filter_group";
                break;
            case PUSH_GROUP_FILTER_ID:
                type = CONTENT_ITEM_TYPE + "push_filter_group";
                break;
            case MONEY_ATTACHES:
                type = CONTENT_TYPE + "mails_money_attachments";
                break;
            case META_THREADS:
                type = CONTENT_TYPE + "meta_threads";
                break;
            default:
                throw new IllegalArgumentException("Unsupported uri " + uri + ", matched value = " + match);
        }
        return type;
    }
}
