/*
 * Maps content URIs under one authority to integer codes and MIME types, and gives static access
 * to ORMLite DAOs for the stored mail, account, filter, notification, advertising, phone, thread,
 * configuration and plate entities. onCreate defers to the base provider, and initHelper supplies
 * the SqliteHelper built on the provider's context. getType runs a URI through the shared static
 * matcher, which the static block fills once at class load, and then picks a MIME type by the
 * matched code. Every DAO getter asks getDataBaseHelper for the helper registered under AUTHORITY
 * and returns null when fetching the DAO throws SQLException.
 */
package ru.pelraro.mailbox.content;

import android.content.Context;
import android.content.UriMatcher;
import android.net.Uri;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

import ru.pelraro.mailbox.content.contact.Phone;
import ru.pelraro.util.log.Level;
import ru.pelraro.util.log.LogConfig;
import ru.pelraro.util.push.NewMailPush;

/**
 * {@link android.content.ContentProvider} content entries:
 * <p>
 * email/folder/ - folders container <br/>
 * email/folder/#folderId/ - mails in folder <br/>
 * email/mail/ - all mails within all folders <br/>
 * email/mail/#messageId/ - single mail representation <br/>
 * email/mail/#messageId/body/ - document body of certain mail <br/>
 * email/mail/#messageId/attachment/#attachId - single attach of the certain mail <br/>
 * email/mail/#messageId/attachments/ - collection of the all attaches related to certain mail <br/>
 * email/collector/ - mail collectors list <br/>
 * <p/>
 */
@LogConfig(logTag = "MailContentProvider", logLevel = Level.I)
public class MailContentProvider extends OrmContentProvider {
    /**
     * Used both as the authority in every matcher pattern and as the key passed to
     * getDataBaseHelper, so the DAOs and the URIs refer to the same provider.
     */
    public static final String AUTHORITY = "park.outlook.sign.in.client.content";
    private static final int COLLECTORS = 8;
    private static final int FOLDERS = 1;
    private static final int MAILS = 3;
    private static final int MAILS_ALL = 2;
    private static final int MAIL_ATTACHES = 6;
    private static final int MAIL_ATTACHE_ID = 7;
    private static final int MAIL_BODY_ID = 5;
    private static final int MAIL_ID = 4;
    /**
     * The constructor argument is the code for the root node, not the result for an unmatched URI.
     */
    private static UriMatcher sUriMatcher = new UriMatcher(0);

    static {
        // The first segment is a "*" wildcard, so any single segment is accepted before "folder",
        // "mail" or "collector".
        sUriMatcher.addURI(AUTHORITY, "/*/folder", FOLDERS);
        // "#" accepts only digits, so "/x/folder/12" yields MAILS while "/x/folder/inbox" matches
        // no pattern here.
        sUriMatcher.addURI(AUTHORITY, "/*/folder/#", MAILS);
        sUriMatcher.addURI(AUTHORITY, "/*/mail", MAILS_ALL);
        // The message id uses "*", so non-numeric ids also match; matching goes segment by
        // segment, so "/x/mail/42/body" reaches MAIL_BODY_ID and not this shorter pattern.
        sUriMatcher.addURI(AUTHORITY, "/*/mail/*", MAIL_ID);
        sUriMatcher.addURI(AUTHORITY, "/*/mail/*/body", MAIL_BODY_ID);
        sUriMatcher.addURI(AUTHORITY, "/*/mail/*/attachments", MAIL_ATTACHES);
        sUriMatcher.addURI(AUTHORITY, "/*/mail/*/attachment/#", MAIL_ATTACHE_ID);
        sUriMatcher.addURI(AUTHORITY, "/*/collector", COLLECTORS);
    }

    @Override
    public boolean onCreate() {
        return super.onCreate();
    }

    @Override
    public OrmLiteSqliteOpenHelper initHelper() {
        return new SqliteHelper(getContext());
    }

    @Override
    public String getType(Uri uri) {
        String mimeType;
        // Example: "/x/mail/42/body" gives MAIL_BODY_ID and the item type ending in
        // mail_message_content, while "/x/mail/42" gives MAIL_ID and the mail_message item type.
        switch (sUriMatcher.match(uri)) {
            case FOLDERS:
                mimeType = "vnd.android.cursor.dir/vnd.park.outlook.sign.in.client.content.folder";
                break;
            case MAILS:
                mimeType = "vnd.android.cursor.dir/vnd.park.outlook.sign.in.client.content.mail_message";
                break;
            case MAILS_ALL:
                mimeType = "vnd.android.cursor.dir/vnd.park.outlook.sign.in.client.content.mail_message";
                break;
            case MAIL_ID:
                mimeType = "vnd.android.cursor.item/vnd.park.outlook.sign.in.client.content.mail_message";
                break;
            case MAIL_BODY_ID:
                mimeType = "vnd.android.cursor.item/vnd.park.outlook.sign.in.client.content.mail_message_content";
                break;
            // Codes without a case here, and URIs that match no pattern, throw
            // IllegalArgumentException instead of returning null.
            default:
                throw new IllegalArgumentException("Unknown uri " + uri);
        }
        return mimeType;
    }

    /////////////////////////////////////////////////////////////////
    //hardcoded daos
    ////////////////////////////////////////////////////////////////

    public static <T, ID> Dao<T, ID> getDao(Context context, Class<T> type) {
        // Stays null if the helper throws SQLException, so callers must handle a null DAO.
        Dao<T, ID> dao = null;
        try {
            OrmLiteSqliteOpenHelper helper = getDataBaseHelper(context, AUTHORITY);
            // The cast is unchecked; the ID type is fixed only by the typed getters below, which
            // pair each entity class with its key type.
            dao = (Dao<T, ID>) helper.getDao(type);
        } catch (SQLException e) {
            // The failure is only printed, not rethrown, and the method goes on to return null.
            e.printStackTrace();
        }
        return dao;
    }

    /**
     * Each typed getter only delegates to getDao, so it shares the same helper lookup and the same
     * null-on-failure result.
     */
    public static Dao<MailBoxFolder, Integer> getFoldersDao(Context context) {
        return getDao(context, MailBoxFolder.class);
    }

    public static Dao<MailMessage, Integer> getMailsDao(Context context) {
        return getDao(context, MailMessage.class);
    }

    public static Dao<MailMessageContent, Integer> getMailsContentDao(Context context) {
        return getDao(context, MailMessageContent.class);
    }

    public static Dao<Attach, String> getAttachDao(Context context) {
        return getDao(context, Attach.class);
    }

    public static Dao<AttachLink, Integer> getAttachLinkDao(Context context) {
        return getDao(context, AttachLink.class);
    }

    public static Dao<AttachCloud, Integer> getCloudAttachmentsDao(Context context) {
        return getDao(context, AttachCloud.class);
    }

    public static Dao<MailboxProfile, String> getAccountDao(Context context) {
        return getDao(context, MailboxProfile.class);
    }

    public static Dao<Session, String> getSessionDao(Context context) {
        return getDao(context, Session.class);
    }

    public static Dao<Filter, Integer> getFilterDao(Context context) {
        return getDao(context, Filter.class);
    }

    public static Dao<FilterCondition, Integer> getFilterConditionsDao(Context context) {
        return getDao(context, FilterCondition.class);
    }

    public static Dao<NewMailPush, String> getNotificationsDao(Context context) {
        return getDao(context, NewMailPush.class);
    }

    public static Dao<BannersContent, Integer> getAdvertisingContentDao(Context context) {
        return getDao(context, BannersContent.class);
    }

    public static Dao<AdvertisingBanner, Integer> getAdvertisingBannerDao(Context context) {
        return getDao(context, AdvertisingBanner.class);
    }

    public static Dao<AdsStatistic, Integer> getAdvertisingBannerStatisticDao(Context context) {
        return getDao(context, AdsStatistic.class);
    }

    public static Dao<AdvertisingSettingsImpl, Integer> getAdvertisingSettingsDao(Context context) {
        return getDao(context, AdvertisingSettingsImpl.class);
    }

    public static Dao<AdvertisingUrl, Integer> getAdvertisingUrlDao(Context context) {
        return getDao(context, AdvertisingUrl.class);
    }

    public static Dao<Phone, String> getPhonesDao(Context context) {
        return getDao(context, Phone.class);
    }

    public static Dao<MailThreadRepresentation, Integer> getThreadRepresentationDao(Context context) {
        return getDao(context, MailThreadRepresentation.class);
    }

    public static Dao<MailThread, Integer> getThreadDao(Context context) {
        return getDao(context, MailThread.class);
    }

    /**
     * Repeats the steps of getDao for ConfigurationContent with an Integer key, with the same
     * helper lookup and the same null result when SQLException is thrown.
     */
    public static Dao<ConfigurationContent, Integer> getConfigurationDao(Context context) {
        OrmLiteSqliteOpenHelper helper = null;
        Dao<ConfigurationContent, Integer> dao = null;
        try {
            helper = getDataBaseHelper(context, AUTHORITY);
            dao = (Dao<ConfigurationContent, Integer>) helper.getDao(ConfigurationContent.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return dao;
    }

    /**
     * Like the others, returns null when the DAO cannot be created.
     */
    public static Dao<Plate, Integer> getPlateDao(Context context) {
        return getDao(context, Plate.class);
    }
}
