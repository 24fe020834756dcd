/*
 * Creates the mail SQLite database through ORMLite, making one table for each entity class in
 * TABLES when Android opens a database of the given name for the first time. onCreate walks TABLES
 * in order and stops at the first table that fails, wrapping the SQLException in an unchecked
 * exception so that opening the database fails. onUpgrade throws on any version change, so a
 * database stored under an older version than the one given to the constructor cannot be opened.
 */
package ru.pelraro.data.sqlitehelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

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
import ru.pelraro.data.entities.SendMessagePersistParamsImpl;
import ru.pelraro.data.entities.ad.AdsStatistic;
import ru.pelraro.data.entities.ad.AdvertisingBanner;
import ru.pelraro.data.entities.ad.AdvertisingSettingsImpl;
import ru.pelraro.data.entities.ad.AdvertisingUrl;
import ru.pelraro.data.entities.ad.BannersContent;
import ru.pelraro.domain.Contact;
import ru.pelraro.mailapp.service.profilesharing.UserProfileData;
import ru.pelraro.mailbox.content.ConfigurationContent;
import ru.pelraro.util.push.NewMailPush;

/**
 * The mail database: one table for each entity that the content provider gives a DAO for.
 */
public class MailOrmLiteSqliteOpenHelper extends OrmLiteSqliteOpenHelper {

    /**
     * An entity class left out of this array gets no table, and queries through its DAO then fail
     * on the missing table.
     */
    private static final Class<?>[] TABLES = {
            MailboxProfile.class, MailBoxFolder.class, MailMessage.class, MailMessageContent.class,
            Attach.class, AttachLink.class, AttachCloud.class, Filter.class, FilterCondition.class,
            MailThread.class, MailThreadRepresentation.class, MessageLabel.class, NewMailPush.class,
            AdvertisingBanner.class, AdsStatistic.class, BannersContent.class,
            AdvertisingSettingsImpl.class, AdvertisingUrl.class, ConfigurationContent.class, UserProfileData.class,
            Contact.class, SendMessagePersistParamsImpl.class
    };

    public MailOrmLiteSqliteOpenHelper(Context context, String databaseName, int databaseVersion) {
        // A null cursor factory means SQLite's default cursors. Android compares databaseVersion
        // with the stored version to decide whether to call onCreate or onUpgrade.
        super(context, databaseName, null, databaseVersion);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            for (Class<?> table : TABLES) {
                // Uses createTable, not createTableIfNotExists, because onCreate runs only on a
                // database that has no tables yet.
                TableUtils.createTable(connectionSource, table);
            }
        } catch (SQLException e) {
            // onCreate cannot declare SQLException, so the exception is wrapped to carry the
            // failure out of the database open.
            throw new IllegalStateException("cannot create the mail database", e);
        }
    }

    /**
     * There is one version of the database so far.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // Any call here means the stored version is lower than newVersion. For example, opening
        // with version 2 a database stored at version 1 throws "no database version before 2".
        throw new UnsupportedOperationException("no database version before " + newVersion);
    }
}
