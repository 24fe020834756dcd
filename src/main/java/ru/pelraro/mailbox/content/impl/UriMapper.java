/*
 * Maps content URIs under one fixed authority to integer codes with a static UriMatcher, then
 * turns those codes into MIME type strings for a content provider. Helper methods build folder and
 * filter URIs by appending path text to entity base URIs. Any URI outside the registered patterns
 * makes getContentType throw.
 */
package ru.pelraro.mailbox.content.impl;

import android.content.UriMatcher;
import android.net.Uri;

import ru.pelraro.data.entities.Filter;
import ru.pelraro.data.entities.MailBoxFolder;

public class UriMapper {

    /**
     * Prefix for collection types; getContentType adds an entity suffix to it.
     */
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.park.outlook.sign.in.client.content.";
    /**
     * Prefix for single-item types, paired with CONTENT_TYPE through the same suffixes.
     */
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.park.outlook.sign.in.client.content.";

    /**
     * Codes returned by the matcher; each must be distinct, because getContentType switches on
     * them.
     */
    private final static int FOLDERS = 1;
    private final static int MAILS_ALL = 2;
    private final static int MAILS = 3;
    private final static int MAIL_ID = 4;
    private final static int MAIL_BODY_ID = 5;
    private final static int MAIL_ATTACHES = 6;
    private final static int MAIL_ATTACHE_ID = 7;
    private final static int ACCOUNTS = 8;
    private final static int ACCOUNT_ID = 9;
    private final static int SESSIONS = 10;
    private final static int SESSION_ID = 11;
    private final static int FILTERS = 14;
    private final static int THREAD_REPRESENTATION = 15;
    private final static int THREAD_REPRESENTATION_ID = 16;
    private final static int CONFIGURATION_CONTENT = 17;
    private final static int CONFIGURATION_CONTENT_ID = 18;
    private final static int CONTACTS_ALL = 19;

    private final static int PUSH_FILTERS = 20;
    private final static int PUSH_FILTER_ID = 21;

    private final static int PUSH_GROUP_FILTERS = 22;
    private final static int PUSH_GROUP_FILTER_ID = 23;

    /**
     * Built once when the class loads and then only read.
     */
    private static UriMatcher sUriMatcher;

    static {
        // In these patterns "*" matches any single segment and "#" matches digits only, so for
        // example "account/x/mail/abc" matches no mail pattern and makes getContentType throw.
        sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        sUriMatcher.addURI("park.outlook.sign.in.client.content", "account", ACCOUNTS);
        sUriMatcher.addURI("park.outlook.sign.in.client.content", "account/*", ACCOUNT_ID);
        sUriMatcher.addURI("park.outlook.sign.in.client.content", "account/*/session", SESSIONS);
        sUriMatcher.addURI("park.outlook.sign.in.client.content", "account/*/session/*", SESSION_ID);
        sUriMatcher.addURI("park.outlook.sign.in.client.content", "account/*/folder", FOLDERS);
        sUriMatcher.addURI("park.outlook.sign.in.client.content", "account/*/folder/#", MAILS);
        sUriMatcher.addURI("park.outlook.sign.in.client.content", "account/*/mail", MAILS_ALL);
        sUriMatcher.addURI("park.outlook.sign.in.client.content", "account/*/mail/#", MAIL_ID);
        sUriMatcher.addURI("park.outlook.sign.in.client.content", "account/*/mail/#/body", MAIL_BODY_ID);
        sUriMatcher.addURI("park.outlook.sign.in.client.content", "account/*/mail/#/attachments", MAIL_ATTACHES);
        sUriMatcher.addURI("park.outlook.sign.in.client.content", "account/*/mail/#/attachment/#", MAIL_ATTACHE_ID);
        sUriMatcher.addURI("park.outlook.sign.in.client.content", "account/*/filters/", FILTERS);
        sUriMatcher.addURI("park.outlook.sign.in.client.content", "account/*/thread_representation", THREAD_REPRESENTATION);
        sUriMatcher.addURI("park.outlook.sign.in.client.content", "account/*/thread_representation/*", THREAD_REPRESENTATION_ID);
        sUriMatcher.addURI("park.outlook.sign.in.client.content", "configuration", CONFIGURATION_CONTENT);
        sUriMatcher.addURI("park.outlook.sign.in.client.content", "configuration/*", CONFIGURATION_CONTENT_ID);
        // The forms with and without a trailing slash are both registered, to the same code.
        sUriMatcher.addURI("park.outlook.sign.in.client.content", "account/*/contacts", CONTACTS_ALL);
        sUriMatcher.addURI("park.outlook.sign.in.client.content", "account/*/contacts/", CONTACTS_ALL);

        sUriMatcher.addURI("park.outlook.sign.in.client.content", "push_filter_item", PUSH_FILTERS);
        sUriMatcher.addURI("park.outlook.sign.in.client.content", "push_filter_item/#", PUSH_FILTER_ID);

        sUriMatcher.addURI("park.outlook.sign.in.client.content", "push_filter_group", PUSH_GROUP_FILTERS);
        sUriMatcher.addURI("park.outlook.sign.in.client.content", "push_filter_group/#", PUSH_GROUP_FILTER_ID);
    }


    /**
     * Example: ".../account/a/mail/42" matches MAIL_ID and returns CONTENT_ITEM_TYPE +
     * "mail_message".
     */
    String getContentType(Uri uri) {
        int match = sUriMatcher.match(uri);
        switch (match) {
            case FOLDERS:
                return CONTENT_TYPE + "folder";
            case MAILS_ALL:
            case MAILS:
                return CONTENT_TYPE + "mail_message";
            case MAIL_ID:
                return CONTENT_ITEM_TYPE + "mail_message";
            case MAIL_BODY_ID:
                return CONTENT_ITEM_TYPE + "mail_message_content";
            // Attachment codes return the bare prefixes with no entity suffix.
            case MAIL_ATTACHES:
                return CONTENT_TYPE;
            case MAIL_ATTACHE_ID:
                return CONTENT_ITEM_TYPE;

            case ACCOUNTS:
                return CONTENT_TYPE + "accounts";
            case ACCOUNT_ID:
                return CONTENT_ITEM_TYPE + "accounts";

            case SESSIONS:
                return CONTENT_TYPE + "sessions";
            case SESSION_ID:
                return CONTENT_ITEM_TYPE + "sessions";

            case THREAD_REPRESENTATION:
                return CONTENT_TYPE + "mail_thread_representation";
            case THREAD_REPRESENTATION_ID:
                return CONTENT_ITEM_TYPE + "mail_thread_representation";
            case FILTERS:
                return CONTENT_TYPE + "filters_table";
            case PUSH_FILTERS:
                return CONTENT_TYPE + "push_filter_item";
            case PUSH_FILTER_ID:
                return CONTENT_ITEM_TYPE + "push_filter_item";
            case PUSH_GROUP_FILTERS:
                return CONTENT_TYPE + "push_filter_group";
            case PUSH_GROUP_FILTER_ID:
                return CONTENT_ITEM_TYPE + "push_filter_group";
            case CONFIGURATION_CONTENT:
                return CONTENT_TYPE + "configuration";
            case CONFIGURATION_CONTENT_ID:
                return CONTENT_ITEM_TYPE + "configuration";
            // Contacts use a type outside the shared content prefix.
            case CONTACTS_ALL:
                return "vnd.android.cursor.dir/vnd.park.outlook.sign.in.client.contacts.contact";

            // An unmatched URI yields UriMatcher.NO_MATCH (-1), which is shown in the message.
            default:
                throw new IllegalArgumentException("Unsupported uri " + uri + ", matched value = " + match);
        }
    }

    /**
     * withAppendedPath treats the text as already encoded, so the slash stays a path separator and
     * the account name is not escaped.
     */
    public static Uri getFolderContentUri(String accountName) {
        return Uri.withAppendedPath(MailBoxFolder.CONTENT_URI, accountName + "/folder");
    }

    /**
     * The folder id is also appended as already-encoded path text.
     */
    public static Uri getFolderItemUri(String accountName, String folderId) {
        return getFolderContentUri(accountName).buildUpon().appendEncodedPath(folderId).build();
    }

    public static Uri getFilterContentUri(String accountName) {
        return Uri.withAppendedPath(Filter.CONTENT_URI, accountName+"/filters");
    }

    /**
     * This form adds only "filters", with no account segment.
     */
    public static Uri getFilterContentUri() {
        return Uri.withAppendedPath(Filter.CONTENT_URI, "filters");
    }

    /**
     * Uses the literal account segment "any".
     */
    public static Uri getFolderContentUri() {
        return getFolderContentUri("any");
    }
}
