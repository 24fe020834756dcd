/*
 * Represents one mail account as a row of the "accounts" table and as an account in the platform
 * account manager, keyed by its login. Only the ORMLite-annotated fields become columns, so the
 * password and the refreshed flag live only in memory and in serialized copies. Static helpers
 * build content URIs and ask an AccountManagerWrapper whether a login is marked unauthorized or
 * deleted; filterUnauthorized and isValid both rest on that user-data check. TransportType pairs
 * each account with a transport factory and a registration hook, and switchTransport hands back a
 * copy rather than changing a profile that other code may hold.
 */
package ru.pelraro.data.entities;

import android.accounts.Account;
import android.content.Context;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

import ru.pelraro.auth.AccountManagerWrapper;
import ru.pelraro.auth.Authenticator;
import ru.pelraro.data.cmd.imap.ImapTransport;
import ru.pelraro.data.transport.HttpTransportComposite;
import ru.pelraro.data.transport.Transport;
import ru.pelraro.logic.auth.AccountManagerFallback;
import ru.pelraro.logic.content.EntityMapper;
import ru.pelraro.serverapi.BrowserCookieSetter;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.LogConfig;
import ru.pelraro.util.push.SettingsUtil;

/**
 * Object content for work with collections. Contains full login data (login and password at the moment), current
 * account transport type and composite hash function.
 */
@DatabaseTable(tableName = MailboxProfile.TABLE_NAME)
@LogConfig(logTag = "MailboxProfile")
public class MailboxProfile implements Comparable<MailboxProfile>, Identifier<String>, Serializable, BaseColumns,
		EntityMapper<MailboxProfile> {
	public static final String TABLE_NAME = "accounts";
	public static final String CONTENT_URI_PATH = "account";
	public static final String KEY = "password";
	public static final String ID_INDEX = "mailbox_profile_id_index";
	public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.park.outlook.sign.in.client.content.accounts";
	public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.park.outlook.sign.in.client.content.accounts";
	public static final String COL_NAME_ACTIVE_COOKIE = "active_session";
	public static final String COL_NAME_ACCOUNT_TYPE = "type";
	public static final String COL_NAME_DENY_PERSONAL_DATA_PROCESSING = "mail_check_disabled";
	public static final String COL_NAME_ORDER_NUMBER = "order_number";
	public static final String COL_NAME_UNREAD_COUNT = "unread_count";

	public static final String COL_NAME_SETTINGS_SYNCED = "settings_synced";

	public static final String COL_NAME_THEME = "theme";
	public static final String COL_NAME_TRANSPORT_TYPE = "transport_type";
	public static final String PASSWORD_FAKE = "SUPER_PUPER_PASSWORD";
	/**
	 * Initial value of mTransportType for every profile made by a constructor other than the copy
	 * constructor, so a profile built from a login alone starts on HTTP until switchTransport
	 * returns a copy with another transport.
	 */
	public static final TransportType DEFAULT_TRANSPORT_TYPE = TransportType.HTTP;

	private static final Log LOG = Log.getLog(MailboxProfile.class);
	private static final long serialVersionUID = -1047220546219729049L;

	/**
	 * Base of the content URIs: getContentUri() appends "account", and getContentUri(String)
	 * appends "account/" plus the id, e.g. id "x" gives the base followed by "/account/x".
	 */
	public static final Uri CONTENT_URI = Uri.parse("content://park.outlook.sign.in.client.content");

	/**
	 * Removes entries in place through the iterator, so the loop never trips over its own
	 * removals; the list must therefore support Iterator.remove. One wrapper is fetched and reused
	 * for every login, and an empty list is left as it is.
	 */
	public static void filterUnauthorized(Context context, List<MailboxProfile> profiles) {
		AccountManagerWrapper accountManager = Authenticator.getAccountManagerWrapper(context);
		Iterator<MailboxProfile> iterator = profiles.iterator();
		while (iterator.hasNext()) {
			MailboxProfile profile = iterator.next();
			if (isUnauthorized(profile.getLogin(), accountManager)) {
				iterator.remove();
			}
		}
	}

	public static Uri getContentUri() {
		return Uri.withAppendedPath(CONTENT_URI, CONTENT_URI_PATH);
	}

	/**
	 * A null or empty login returns false without consulting the account manager, so a blank login
	 * never counts as deleted; otherwise the answer comes from Authenticator for an Account built
	 * from the login and this app's account type.
	 */
	public static boolean isAccountDeleted(AccountManagerWrapper accountManager, String account) {
		if (TextUtils.isEmpty(account)) {
			LOG.d("isAccountDeleted, login is empty");
			return false;
		}
		return Authenticator.isAccountDeleted(accountManager, new Account(account, "park.outlook.sign.in.client"));
	}

	public static boolean isProfileAuthorized(Context context, String login) {
		return !isUnauthorized(login, Authenticator.getAccountManagerWrapper(context));
	}

	/**
	 * A login counts as unauthorized only when its user data under "key_unauthorized" equals
	 * "value_unauthorized"; a missing entry (null) or any other value means authorized. Calling
	 * equals on the literal keeps null user data from throwing.
	 */
	public static boolean isUnauthorized(String account, AccountManagerWrapper accountManager) {
		Account androidAccount = new Account(account, "park.outlook.sign.in.client");
		String userData = accountManager.getUserData(androidAccount, "key_unauthorized");
		return "value_unauthorized".equals(userData);
	}

	/**
	 * Same check as {@link #isUnauthorized(String, AccountManagerWrapper)}, but reports a failure of the account
	 * manager to the fallback before rethrowing it.
	 */
	public static boolean isUnauthorized(String account, AccountManagerWrapper accountManager, Context context) {
		Account androidAccount = new Account(account, "park.outlook.sign.in.client");
		try {
			return "value_unauthorized".equals(accountManager.getUserData(androidAccount, "key_unauthorized"));
		} catch (Exception e) {
			// The fallback hears about the failure first, then the same exception is rethrown, so
			// callers still see the original error.
			AccountManagerFallback.onAccountManagerError(context, androidAccount, e);
			throw e;
		}
	}

	/**
	 * Equality uses login and password only, and a null field equals only null. Order number,
	 * type, theme and transport are ignored, so a profile and its switchTransport copy are equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (!(obj instanceof MailboxProfile)) {
			return false;
		}
		MailboxProfile other = (MailboxProfile) obj;
		if (mLogin == null) {
			if (other.mLogin != null) {
				return false;
			}
		} else if (!mLogin.equals(other.mLogin)) {
			return false;
		}
		if (mPassword == null) {
			if (other.mPassword != null) {
				return false;
			}
		} else if (!mPassword.equals(other.mPassword)) {
			return false;
		}
		return true;
	}

	/**
	 * Combines the same two fields as equals so that equal profiles hash alike; with both fields
	 * null the result is 31 * (31 * 1 + 0) + 0 = 961.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((mLogin == null) ? 0 : mLogin.hashCode());
		result = prime * result + ((mPassword == null) ? 0 : mPassword.hashCode());
		return result;
	}

	public void setActiveSessionGlobally(Context context) {
		BrowserCookieSetter.setActiveSession(context, mLogin, "park.outlook.sign.in.client");
	}

	/**
	 * Synchronized together with isRefreshed so the flag set on one thread is seen on another;
	 * this class never clears it, and the copy constructor carries it over.
	 */
	public synchronized void setRefreshed() {
		mRefreshed = true;
	}

	/**
	 * Returns this when the transport already matches; otherwise a shallow copy with the new
	 * transport, leaving the original untouched. E.g. an HTTP profile asked for IMAP yields a new
	 * IMAP object that still equals the original.
	 */
	public MailboxProfile switchTransport(TransportType otherTransport) {
		if (otherTransport != mTransportType) {
			MailboxProfile profile = new MailboxProfile(this);
			profile.setTransportType(otherTransport);
			return profile;
		}
		return this;
	}

	public static Uri getContentUri(String accountId) {
		return Uri.withAppendedPath(CONTENT_URI, CONTENT_URI_PATH + "/" + accountId);
	}

	public static synchronized void setActiveSessionGlobally(Context context, String email) {
		BrowserCookieSetter.setActiveSession(context, email, "park.outlook.sign.in.client");
	}

	/**
	 * Sorts ascending by order number, so 2 comes before 5; profiles with equal numbers compare as
	 * 0 whatever their logins.
	 */
	@Override
	public int compareTo(MailboxProfile another) {
		return Integer.valueOf(mOrderNumber).compareTo(another.mOrderNumber);
	}

	/**
	 * The login doubles as the identifier, matching the _ID primary-key column, and setId writes
	 * the same field.
	 */
	@Override
	public String getId() {
		return mLogin;
	}

	/**
	 * Copies only the persisted settings; the destination keeps its own password, unread count,
	 * transport type and refreshed flag. The mail-check setter is fed from
	 * isDenyPersonalDataProcessing because both read and write mMailCheckDisabled.
	 */
	@Override
	public void mapFrom(MailboxProfile source, MailboxProfile destination) {
		destination.setId(source.getId());
		destination.setType(source.getType());
		destination.setIsSynced(source.isSynced());
		destination.setMailCheckDisabled(source.isDenyPersonalDataProcessing());
		destination.setOrderNumber(source.getOrderNumber());
		destination.setTheme(source.getTheme());
	}

	@Override
	public void setId(String id) {
		mLogin = id;
	}

	/**
	 * Each constant builds a new transport on every createTransport call and supplies the hook to
	 * run when that transport is applied: HTTP registers with SettingsUtil using only the context,
	 * IMAP unregisters the given profile.
	 */
	public enum TransportType {
		HTTP {

			@Override
			public Transport createTransport() {
				return new HttpTransportComposite();
			}

			@Override
			public void onTransportApplied(Context context, MailboxProfile profile) {
			    SettingsUtil.registerAccount(context);
			}
		},
		IMAP {
			@Override
			public Transport createTransport() {
				return new ImapTransport();
			}

			@Override
			public void onTransportApplied(Context context, MailboxProfile profile) {
                SettingsUtil.unregisterAccount(context, profile);
			}
		};
		public abstract Transport createTransport();

		public abstract void onTransportApplied(Context context, MailboxProfile profile);
	}

    /**
     * The login is the primary key and is indexed, so two rows can never share a login.
     */
    @DatabaseField(columnName = BaseColumns._ID, indexName = MailboxProfile.ID_INDEX, id = true)
    private String mLogin;
    /**
     * Carries no DatabaseField annotation, so it is never written to the table; clearPassword sets
     * it to null.
     */
    private String mPassword;
    @DatabaseField(columnName = MailboxProfile.COL_NAME_ACCOUNT_TYPE, dataType = DataType.ENUM_STRING)
    private Authenticator.Type mType;
    @DatabaseField(columnName = MailboxProfile.COL_NAME_SETTINGS_SYNCED)
	private boolean mIsSynced;
    @DatabaseField(columnName = MailboxProfile.COL_NAME_DENY_PERSONAL_DATA_PROCESSING)
	private boolean mMailCheckDisabled;
    @DatabaseField(columnName = MailboxProfile.COL_NAME_ORDER_NUMBER)
	private int mOrderNumber;
    @DatabaseField(columnName = MailboxProfile.COL_NAME_UNREAD_COUNT)
	private int mUnreadCount;
    @DatabaseField(columnName = MailboxProfile.COL_NAME_THEME)
	private String mTheme;
    @DatabaseField(columnName = MailboxProfile.COL_NAME_TRANSPORT_TYPE, dataType = DataType.ENUM_STRING)
    private TransportType mTransportType = DEFAULT_TRANSPORT_TYPE;

	/**
	 * Not annotated, so it is not stored; read and written only through the synchronized accessors
	 * and the copy constructor.
	 */
	private boolean mRefreshed = false;

	/**
	 * ORMLite creates rows through a no-argument constructor before filling the annotated fields.
	 */
	protected MailboxProfile() {
	}

	public MailboxProfile(String login) {
        this(login, null);
	}

    /**
     * The password may be null, which is what the login-only constructor passes.
     */
    public MailboxProfile(String login, String password) {
        mLogin = login;
        mPassword = password;
        LOG.v("Creating new MailboxProfile for " + login);
    }

	/**
	 * A null password matches any stored password, so equals("a", null) is true for every profile
	 * whose login is "a"; a non-null password must equal mPassword exactly.
	 */
	public boolean equals(String account, String password) {
		return mLogin.equals(account) && (password == null || password.equals(mPassword));
	}

	/**
	 * Creates a shallow copy of a MailboxProfile account.
	 * 
	 * @param copyFromMe
	 *            - profile to copy
	 */
	public MailboxProfile(MailboxProfile copyFromMe) {
		mLogin = copyFromMe.mLogin;
		mPassword = copyFromMe.mPassword;
		mOrderNumber = copyFromMe.mOrderNumber;
		mUnreadCount = copyFromMe.mUnreadCount;
		mTheme = copyFromMe.mTheme;
		mType = copyFromMe.mType;
		mIsSynced = copyFromMe.mIsSynced;
		mMailCheckDisabled = copyFromMe.mMailCheckDisabled;
		mTransportType = copyFromMe.mTransportType;
		// The refreshed state is copied too, so a profile from switchTransport reports the same
		// refresh state as its source.
		mRefreshed = copyFromMe.mRefreshed;
	}

	private void setTransportType(TransportType transportType) {
		mTransportType = transportType;
	}

	public void clearPassword() {
		mPassword = null;
	}

	public String getLogin() {
		return mLogin;
	}

	public int getOrderNumber() {
		return mOrderNumber;
	}

	public int getUnreadCount() {
		return mUnreadCount;
	}

	public void setUnreadCount(int unreadCount) {
		mUnreadCount = unreadCount;
	}

	public String getPassword() {
		return mPassword;
	}

	public String getTheme() {
		return mTheme;
	}

	public TransportType getTransportType() {
		return mTransportType;
	}

	public Authenticator.Type getType() {
		return mType;
	}

	public boolean isDenyPersonalDataProcessing() {
		return mMailCheckDisabled;
	}

	public synchronized boolean isRefreshed() {
		return mRefreshed;
	}

	public boolean isSynced() {
		return mIsSynced;
	}

	public boolean isValid(AccountManagerWrapper accountManager) {
		// The emptiness check runs first, so no Account is built and the account manager is never
		// asked about an empty login.
		return !TextUtils.isEmpty(mLogin) && !isUnauthorized(mLogin, accountManager);
	}

	public void setIsSynced(boolean isSynced) {
		mIsSynced = isSynced;
	}

	public void setMailCheckDisabled(boolean checkDisabled) {
		mMailCheckDisabled = checkDisabled;
	}

	public void setOrderNumber(int orderNumber) {
		mOrderNumber = orderNumber;
	}

	public void setTheme(String theme) {
		this.mTheme = theme;
	}

	/**
	 * Returns this so that calls can be chained.
	 */
	public MailboxProfile setType(Authenticator.Type type) {
		mType = type;
		return this;
	}

	@Override
	public String toString() {
		// Prints the login, transport and order number but not the password; the identity hash
		// tells apart copies that are equal under equals.
		return "MailboxProfile@ " + System.identityHashCode(this) + "{" + "mLogin='" + mLogin + '\'' + ", mTransportType=" + mTransportType + ", mOrderNumber=" + mOrderNumber + '}';
	}

    /**
     * Plain string constants; nothing inside this class reads them.
     */
    public static final String ACCOUNT_KEY_PARENT_CONTROL_CAN_DISABLE = "account_key_parent_control_can_disable";
    public static final String ACCOUNT_KEY_PARENT_CONTROL_HAS_CHILDREN = "account_key_parent_control_has_children";
    public static final String ACCOUNT_KEY_PARENT_CONTROL_BOUNDED_PARENT_ACCOUNT = "account_key_parent_control_bounded_parent_account";
    public static final String ACCOUNT_KEY_PARENTAL_MODE = "account_key_parental_mode";
    public static final String ACCOUNT_KEY_CREATED_VIA_VKC = "account_key_created_via_vkc";
    public static final String ACCOUNT_KEY_BOUND_TO_VK = "account_key_bound_to_vk";
    public static final String ACCOUNT_KEY_TWO_FACTOR_ENABLED = "account_key_two_factor_enabled";
    public static final String ACCOUNT_VERIFIED_PHONE_NUMBER = "account_verified_phone_number";
    public static final String ACCOUNT_VERIFIED_PHONE_OPERATOR = "account_verified_phone_operator";
    public static final String ACCOUNT_KEY_SECURITY_INFO = "account_key_security_info";
    public static final String ACCOUNT_HAS_ANY_PHONE = "account_has_any_phone";
    public static final String ACCOUNT_HAS_VERIFIED_PHONE = "account_has_verified_phone";
    public static final String ACCOUNT_HAS_FILTERS = "account_has_filters";
    public static final String ACCOUNT_ACCEPT_RECEIVE_NEWSLETTERS = "accept_receive_newsletter";
    public static final String ACCOUNT_WAS_SELECTED_RECEIVE_NEWSLETTERS = "was_selected_receive_newsletters";
    public static final String IS_SYNCED_ACCOUNT_ACCEPTANCE_PRIVACY_AGREEMENT = "is_synced_account_acceptance_privacy_agreement";

    public static final String ACCOUNT_KEY_CLOUD_ACCOUNT_TYPE = "account_key_cloud_account_type";
    public static final String ACCOUNT_KEY_CLOUD_TOTAL_BYTES = "account_key_cloud_total_bytes";
    public static final String ACCOUNT_KEY_CLOUD_USED_BYTES = "account_key_cloud_used_bytes";
    public static final String ACCOUNT_KEY_IS_CLOUD_BLOCKED = "account_key_is_cloud_blocked";
    public static final String ACCOUNT_KEY_IS_CLOUD_EXISTS = "account_key_is_cloud_exists";
    public static final String ACCOUNT_KEY_IS_CLOUD_FROZEN = "account_key_is_cloud_frozen";
    public static final String ACCOUNT_KEY_CLOUD_USED_MAIL_BYTES = "account_key_cloud_used_mail_bytes";
    public static final String ACCOUNT_KEY_REQUEST_CLOUD_INFO_TIME_MS = "account_key_request_cloud_info_time_ms";
    public static final String ACCOUNT_KEY_ADS_DISABLED = "account_key_ads_disabled";
    public static final String ACCOUNT_KEY_FIRST_NAME = "account_key_first_name";
    public static final String ACCOUNT_KEY_USER_TYPE = "account_key_user_type";
    public static final String ACCOUNT_KEY_IS_CLOUD_OVER_QUOTA = "account_key_is_cloud_overquota";
    public static final String ACCOUNT_REG_DATE = "account_reg_date";
    public static final String ACCOUNT_BIRTHDATE = "account_birthdate";
    public static final String ACCOUNT_KEY_LAST_NAME = "account_key_last_name";
    public static final String ACCOUNT_KEY_USER_ID = "account_key_user_id";
    public static final String ACCOUNT_GENDER = "account_gender";

}
