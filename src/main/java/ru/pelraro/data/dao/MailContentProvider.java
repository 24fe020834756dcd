package ru.pelraro.data.dao;

import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

import ru.pelraro.data.entities.Attach;
import ru.pelraro.data.entities.AttachCloud;
import ru.pelraro.data.entities.AttachLink;
import ru.pelraro.data.entities.Filter;
import ru.pelraro.data.entities.FilterCondition;
import ru.pelraro.data.entities.MailBoxFolder;
import ru.pelraro.data.entities.MailMessage;
import ru.pelraro.data.entities.MailMessageContent;
import ru.pelraro.data.entities.MailThread;
import ru.pelraro.data.entities.MailThreadRepresentation;
import ru.pelraro.data.entities.MailboxProfile;
import ru.pelraro.data.entities.MessageLabel;
import ru.pelraro.data.entities.ad.AdsStatistic;
import ru.pelraro.data.entities.ad.AdvertisingBanner;
import ru.pelraro.data.entities.ad.AdvertisingSettingsImpl;
import ru.pelraro.data.entities.ad.AdvertisingUrl;
import ru.pelraro.data.entities.ad.BannersContent;
import ru.pelraro.data.sqlitehelper.MailOrmLiteSqliteOpenHelper;
import ru.pelraro.data.sqlitehelper.SqliteHelper;
import ru.pelraro.domain.Contact;
import ru.pelraro.util.log.Level;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.LogConfig;
import ru.pelraro.util.push.NewMailPush;

/**
 * Content provider for this authority: matches mail URIs to MIME types and hands out ORMLite DAOs
 * over the shared database helper.
 */
@LogConfig(logLevel = Level.I, logTag = "MailContentProvider")
public class MailContentProvider extends OrmContentProvider {

    /**
     * The app's own contacts as a cursor; the other tables are read through their DAOs.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (Contact.CONTENT_URI.equals(uri)) {
            return getDataBaseHelper(getContext(), AUTHORITY).getReadableDatabase()
                    .query(Contact.TABLE_NAME, projection, selection, selectionArgs, null, null, sortOrder);
        }
        return super.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    /**
     * The authority of the provider.
     */
    public static final String AUTHORITY = "park.outlook.sign.in.client.content";

    // Uri types.
    private static final int FOLDERS = 1;
    /**
     * Codes start at 1 because 0 is the matcher's no-match result; a pattern given code 0 would
     * look unmatched.
     */
    private static final int MAILS_ALL = 2;
    private static final int MAILS = 3;
    private static final int MAIL_ID = 4;
    private static final int MAIL_BODY_ID = 5;
    private static final int MAIL_ATTACHES = 6;
    private static final int MAIL_ATTACHE_ID = 7;
    private static final int COLLECTORS = 8;

    private static final Log LOG = Log.getLog(MailContentProvider.class);

    /**
     * A UriMatcher instance; unmatched uris yield 0.
     */
    private static UriMatcher sUriMatcher = new UriMatcher(0);

    /*
    * A block that instantiates and sets static objects
    */
    static {

        /*
         * Creates and initializes the URI matcher
         */
        sUriMatcher.addURI(AUTHORITY, "/*/folder", FOLDERS);
        // A numeric segment after folder means the mails in that folder, not a folder item, so it
        // maps to MAILS.
        sUriMatcher.addURI(AUTHORITY, "/*/folder/#", MAILS);
        sUriMatcher.addURI(AUTHORITY, "/*/mail", MAILS_ALL);
        // Here the mail id is matched with * (any text), while MailUriMapper accepts only digits
        // for the same segment.
        sUriMatcher.addURI(AUTHORITY, "/*/mail/*", MAIL_ID);
        sUriMatcher.addURI(AUTHORITY, "/*/mail/*/body", MAIL_BODY_ID);
        sUriMatcher.addURI(AUTHORITY, "/*/mail/*/attachments", MAIL_ATTACHES);
        sUriMatcher.addURI(AUTHORITY, "/*/mail/*/attachment/#", MAIL_ATTACHE_ID);
        // getType has no case for COLLECTORS, MAIL_ATTACHES or MAIL_ATTACHE_ID, so those URIs go
        // to MailUriMapper, which knows none of them and throws.
        sUriMatcher.addURI(AUTHORITY, "/*/collector", COLLECTORS);

    }

    /**
     * Android instantiates providers by reflection, so a public no-argument constructor must
     * exist.
     */
    public MailContentProvider() {
    }

    /**
     * Creates own instance of helper for provider.
     * @return more detailed helper.
     */
    @Override
    public MailOrmLiteSqliteOpenHelper initHelper() {
        // getContext() is null until the provider is attached, so this must not be called earlier.
        // Each call builds a new helper.
        return new SqliteHelper(getContext());
    }

    /**
     * The ID type is inferred from the caller's return type and never checked here, so a wrong key
     * type only shows up when ids are used.
     */
    private static <T, ID> Dao<T, ID> getDao(Context context, Class<T> clazz) {
        try {
            // The helper is looked up by AUTHORITY, so every DAO returned here shares one
            // database.
            return getDataBaseHelper(context, AUTHORITY).getDao(clazz);
        } catch (SQLException e) {
            e.printStackTrace();
            // Failures are swallowed: every getter below returns null when the DAO cannot be
            // created, and callers must check for it.
            return null;
        }
    }

    /**
     * Getter.
     * @param context - this.
     * @return DAO to access to table with info about mail account.
     */
    public static Dao<MailboxProfile, String> getAccountDao(Context context) {
         return getDao(context, MailboxProfile.class);
    }

    /**
     * Getter.
     * @param context - this.
     * @return DAO to access to table with info about advertising.
     */
    public static Dao<AdvertisingBanner, Integer> getAdvertisingBannerDao(Context context) {
        return getDao(context, AdvertisingBanner.class);
    }

    /**
     * Getter.
     * @param context - this.
     * @return DAO to access to table with info about advertising statistics.
     */
    public static Dao<AdsStatistic, Integer> getAdvertisingBannerStatisticDao(Context context) {
        return getDao(context, AdsStatistic.class);
    }

    /**
     * Getter.
     * @param context - this.
     * @return DAO to access to table with info about advertising content.
     */
    public static Dao<BannersContent, Integer> getAdvertisingContentDao(Context context) {
        return getDao(context, BannersContent.class);
    }

    /**
     * Getter.
     * @param context - this.
     * @return DAO to access to table with info about advertising settings.
     */
    public static Dao<AdvertisingSettingsImpl, Integer> getAdvertisingSettingsDao(Context context) {
        return getDao(context, AdvertisingSettingsImpl.class);
    }

    /**
     * Getter.
     * @param context - this.
     * @return DAO to access to table with info about advertising urls.
     */
    public static Dao<AdvertisingUrl, Integer> getAdvertisingUrlDao(Context context) {
        return getDao(context, AdvertisingUrl.class);
    }

    /**
     * Getter.
     * @param context - this.
     * @return DAO to access to table with info about attaches.
     */
    public static Dao<Attach, String> getAttachDao(Context context) {
        return getDao(context, Attach.class);
    }

    /**
     * Getter.
     * @param context - this.
     * @return DAO to access to table with info about attach links.
     */
    public static Dao<AttachLink, Integer> getAttachLinkDao(Context context) {
        return getDao(context, AttachLink.class);
    }

    /**
     * Getter.
     * @param context - this.
     * @return DAO to access to table with info about attaches cloud.
     */
    public static Dao<AttachCloud, Integer> getCloudAttachmentsDao(Context context) {
        return getDao(context, AttachCloud.class);
    }

    /**
     * Getter.
     * @param context - this.
     * @return DAO to access to table with info about filters conditions.
     */
    public static Dao<FilterCondition, Integer> getFilterConditionsDao(Context context) {
        return getDao(context, FilterCondition.class);
    }

    /**
     * Getter.
     * @param context - this.
     * @return DAO to access to table with info about filters.
     */
    public static Dao<Filter, Integer> getFilterDao(Context context) {
        return getDao(context, Filter.class);
    }

    /**
     * Getter.
     * @param context - this.
     * @return DAO to access to table with info about mail box folders.
     */
    public static Dao<MailBoxFolder, Integer> getFoldersDao(Context context) {
        return getDao(context, MailBoxFolder.class);
    }

    /**
     * Getter.
     * @param context - this.
     * @return DAO to access to table with info about mails contents.
     */
    public static Dao<MailMessageContent, Integer> getMailsContentDao(Context context) {
        return getDao(context, MailMessageContent.class);
    }

    /**
     * Getter.
     * @param context - this.
     * @return DAO to access to table with info about mails.
     */
    public static Dao<MailMessage, Integer> getMailsDao(Context context) {
        return getDao(context, MailMessage.class);
    }

    /**
     * Getter.
     * @param context - this.
     * @return DAO to access to table with info about message labels.
     */
    public static Dao<MessageLabel, Integer> getMessageLabelDao(Context context) {
        return getDao(context, MessageLabel.class);
    }

    /**
     * Getter.
     * @param context - this.
     * @return DAO to access to table with info about notifications.
     */
    public static Dao<NewMailPush, String> getNotificationsDao(Context context) {
        return getDao(context, NewMailPush.class);
    }

    /**
     * Getter.
     * @param context - this.
     * @return DAO to access to table with info about mail thread.
     */
    public static Dao<MailThread, Integer> getThreadDao(Context context) {
        return getDao(context, MailThread.class);
    }

    /**
     * Getter.
     * @param context - this.
     * @return DAO to access to table with info about mail thread representation.
     */
    public static Dao<MailThreadRepresentation, Integer> getThreadRepresentationDao(Context context) {
        return getDao(context, MailThreadRepresentation.class);
    }

    /*
     * (non-Javadoc)
     * @see android.content.ContentProvider#getType(android.net.Uri)
     */
    @Override
    public String getType(Uri uri) {
        LOG.d("getType()" + uri);

        // The matcher was built with 0 as its no-match code, which no case handles, so the URIs
        // that it does not know, such as the account/... ones that the app builds, reach the
        // default branch and go to MailUriMapper.
        switch (sUriMatcher.match(uri)) {
            case MAILS_ALL:
            case MAILS:
                // These literals equal what MailUriMapper builds from ContentResolver base types
                // plus AUTHORITY. Keep both in sync if the authority changes.
                return "vnd.android.cursor.dir/vnd.park.outlook.sign.in.client.content.mail_message";

            case MAIL_ID:
                return "vnd.android.cursor.item/vnd.park.outlook.sign.in.client.content.mail_message";

            case FOLDERS:
                return MailBoxFolder.CONTENT_TYPE;

            case MAIL_BODY_ID:
                return "vnd.android.cursor.item/vnd.park.outlook.sign.in.client.content.mail_message_content";

            default:
                // MailUriMapper throws for a URI that matches none of its patterns either.
                return new MailUriMapper().getContentType(uri);
        }
    }

    /*
     * @see android.content.ContentProvider#onCreate()
     */
    @Override
    public boolean onCreate() {
        LOG.d("onCreate()");
        // Delegates to the base provider, whose result tells Android whether the provider loaded.
        return super.onCreate();
    }
}
