/*
 * Gathers device, account, session, build and configuration values once, at construction, into
 * final fields that @Param annotations declare as request parameters by HTTP method and name. The
 * Default constructor reads everything from the Context and the injected providers. It derives
 * build and version numbers from the app version string, and the environment from the build type
 * and beta state. Getters reshape the accounts, segments and behavior name into parameter values.
 * A sensitive-params flag empties the advertising id, the account list and the fingerprint's
 * advertising_id.
 */
package ru.pelraro.data.cmd.server;

import static ru.pelraro.network.HttpMethod.GET;
import static ru.pelraro.network.HttpMethod.HEADER_ADD;
import static ru.pelraro.network.HttpMethod.POST;

import android.accounts.Account;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.my.target.common.MyTargetUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import ru.pelraro.android_utils.SystemUtils;
import ru.pelraro.auth.Authenticator;
import ru.pelraro.deviceinfo.DeviceIdProvider;
import ru.pelraro.deviceinfo.DeviceInfo;
import ru.pelraro.deviceinfo.DeviceInfoFactory;
import ru.pelraro.logic.betastate.BetaStateKeeper;
import ru.pelraro.logic.content.impl.CommonDataManager;
import ru.pelraro.mailapp.R;
import ru.pelraro.network.HttpMethod;
import ru.pelraro.network.Param;
import ru.pelraro.releasefetcher.ReleaseFetcherEntryPoint;
import ru.pelraro.serverapi.ServerCommandBaseParams;
import ru.pelraro.util.DaysOfUsageCounter;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.network_state.NetworkStateReceiver;
import ru.pelraro.utils.Locator;

public class OmicronParams extends ServerCommandBaseParams {

	private static final Log LOG = Log.getLog("OmicronParams");

	/**
	 * Exposes the shared logger to the nested class, which uses it for fingerprint debug output
	 * and JSON errors.
	 */
	static Log getLog() {
		return LOG;
	}

	public static class Default extends OmicronParams {

		private static final String REGEXP = "(\\d+\\.\\d+\\.\\d+)\\.(\\d+)\\s*(alpha)?";

		public interface BuildTypeProvider {
			String getBuildVersion();
		}

		/**
		 * Default provider for the production factory; it always reports release, so getAppEnv can
		 * only resolve to beta or release with it.
		 */
		static class BuildConfigTypeProvider implements BuildTypeProvider {

			@Override
			public String getBuildVersion() {
				return "release";
			}
		}

		@Param(method = HEADER_ADD, name = "Accept-Encoding")
		private static final String ACCEPT_ENCODING_PARAM = "gzip";

		@Param(method = POST, name = "web_beta")
		private final Integer mEnteredBetaOnWeb;

		private final String mAppVersion;
		@Param(method = GET, name = "mytracker_id")
		private final String mMyTrackerId;
		@Param(method = GET, name = "device_model")
		private final String vendorId;
		@Param(method = GET, name = "connection_type")
		private final String connection;
		@Param(method = GET, name = "device_width")
		private final Integer width;
		@Param(method = GET, name = "device_height")
		private final Integer height;
		/**
		 * The parameter value comes from getAccounts, which turns this array into a
		 * comma-separated list of names or an empty string.
		 */
		@Param(method = GET, name = "account", useGetter = true, getterName = "getAccounts")
		private final Account[] accounts;
		@Param(method = GET, name = "advertising_id")
		private final String mAdvertisingId;
		@Param(method = GET, name = "operator_name")
		private final String mSimOperatorName;
		@Param(method = GET, name = "os_version")
		private final String mOsVersion;
		@Param(method = GET, name = "lang")
		private final String mLang;
		@Param(method = GET, name = "app_id")
		private final String mAppPackage;
		@Param(method = GET, name = "device_id")
		private final String mAndroidId;
		@Param(method = GET, name = "timezone")
		private final String mTimezone;
		@Param(method = GET, name = "total_sessions")
		private final String mSessionTotal;
		@Param(method = GET, name = "current_session")
		private final String mSessionCurrent;
		@Param(method = GET, name = "advertising_tracking_enabled")
		private final String mAdvertisingTracking;

		@Param(method = GET, name = "app_build")
		private final String mBuildNumber;
		@Param(method = GET, name = "app_version")
		private final String mVersionNumber;

		@Param(method = GET, name = "app_env")
		private final String mAppEnv;

		@Param(method = GET, name = "segments", useGetter = true, getterName = "getSegments")
		private final List<String> mSegments;

		@Param(method = HttpMethod.POST, name = "rbfingerprint")
		private final String mRbFingerprint;

		@Param(method = GET, name = "behaviorName", useGetter = true, getterName = "getBehaviorName")
		private final String mBehaviorName;

		@Param(method = GET, name = "cond_s")
		private final String mConfigHash;

		@Param(method = GET, name = "config_v")
		private final String mConfigVersion;

		@Param(method = GET, name = "segment")
		private final String mSegment;

		/**
		 * When true, the advertising id field, the account list and the fingerprint's
		 * advertising_id are all emptied.
		 */
		private final boolean mIsNeedToRemoveSensitivePostParams;

		private final BuildTypeProvider mBuildTypeProvider;

		/**
		 * When true, a release build first asks the release fetcher's beta checker before falling
		 * back to the locally kept beta state.
		 */
		private final boolean mIsUseReleaseFetcherBetaCheckForOmicron;

		public Default(Context context,
									 List<String> segments,
									 String behaviorName,
									 String configVersion,
									 String configHash,
									 String segment,
									 BuildTypeProvider buildTypeProvider,
									 DeviceIdProvider deviceIdProvider,
									 DeviceInfoFactory deviceInfoFactory,
									 boolean isNeedToRemoveSensitivePostParams,
									 boolean mIsUseReleaseFetcherBetaCheckForOmicron) {
			// Assigned first because the advertising id choice and collectToJson, reached through
			// getRbFingerprintInfo later in this constructor, both read it.
			mIsNeedToRemoveSensitivePostParams = isNeedToRemoveSensitivePostParams;
			this.mIsUseReleaseFetcherBetaCheckForOmicron = mIsUseReleaseFetcherBetaCheckForOmicron;
			mBehaviorName = behaviorName;
			mConfigHash = configHash;
			mConfigVersion = configVersion;
			mSegment = segment;
			mMyTrackerId = context.getString(R.string.adman_install_tracker_app_id);
			vendorId = String.format("%s %s", Build.MANUFACTURER, Build.MODEL);
			DeviceInfo deviceInfo = deviceInfoFactory.getDeviceInfo();
			connection = getConnection(context);
			width = getScreenWidth(context);
			height = getScreenHeight(context);
			accounts = Authenticator.getAccountManagerWrapper(context).getAppAccounts();
			mSimOperatorName = retrieveOperatorName(context);
			mAppPackage = context.getPackageName();
			mAndroidId = deviceIdProvider.getAndroidId();
			if (mIsNeedToRemoveSensitivePostParams) {
				mAdvertisingId = "";
			} else {
				mAdvertisingId = GoogleAdvertisingInfo.getAdvertisingId(context);
			}
			// Package name followed by the app_version resource; it must be set before
			// getBuildNumber below, which throws while it is still null.
			mAppVersion = context.getPackageName() + context.getResources().getString(ru.pelraro.mailapp.R.string.app_version);
			mOsVersion = deviceInfo.getOsVersion();
			mLang = deviceInfo.getLanguage();
			mTimezone = deviceInfo.getTimeZone();
			mSessionCurrent = String.valueOf(DaysOfUsageCounter.getCurrentSessionCount(context));
			mSessionTotal = String.valueOf(DaysOfUsageCounter.getTotalSessionCount(context));
			mAdvertisingTracking = GoogleAdvertisingInfo.isAdsEnabled(context);
			// The build number comes from the second regex group and the version from the first;
			// if the app version has no match, both stay null.
			BuildNumberHolder buildNumberHolder = getBuildNumber();
			mBuildNumber = buildNumberHolder.buildNumber;
			mVersionNumber = buildNumberHolder.versionNumber;
			// Must precede getAppEnv on the next line, which calls this provider; a null provider
			// would fail there.
			mBuildTypeProvider = buildTypeProvider;
			mAppEnv = getAppEnv(context);
			mSegments = segments;
			mRbFingerprint = getRbFingerprintInfo(MyTargetUtils.collectInfo(context));
			mEnteredBetaOnWeb = getEnteredBetaOnWeb(context);
		}

		private static class BuildNumberHolder {
			private final String buildNumber;
			private final String versionNumber;

			private BuildNumberHolder(String buildNumber, String versionNumber) {
				this.buildNumber = buildNumber;
				this.versionNumber = versionNumber;
			}
		}

		/**
		 * Maps alpha, branchAlpha, instrumentedTest and debug to alpha; any build type not listed
		 * leaves an empty string.
		 */
		private String getAppEnv(Context context) {
			String appEnv = "";
			switch (mBuildTypeProvider.getBuildVersion()) {
				case "alpha":
				case "branchAlpha":
				case "instrumentedTest":
				case "debug":
					appEnv = "alpha";
					break;
				case "release":
					// The break inside the inner if leaves the switch at once, so a positive
					// release fetcher answer skips the local beta check.
					if (mIsUseReleaseFetcherBetaCheckForOmicron) {
						if (ReleaseFetcherEntryPoint.getInstance(context).getBetaChecker().isInBeta()) {
							appEnv = "beta";
							break;
						}
					}
					if (Locator.from(context).locate(BetaStateKeeper.class).isBetaLocally(context)) {
						appEnv = "beta";
					} else {
						appEnv = "release";
					}
					break;
			}
			return appEnv;
		}

		private BuildNumberHolder getBuildNumber() {
			if (mAppVersion == null) {
				throw new IllegalArgumentException("mAppVersion not initialized!!!");
			}
			List<String> matchResults = getMatchResults(mAppVersion);
			if (matchResults.size() >= 2) {
				String buildNumber = matchResults.get(1);
				String versionNumber = matchResults.get(0);
				return new BuildNumberHolder(buildNumber, versionNumber);
			}

			return new BuildNumberHolder(null, null);
		}

		/**
		 * Test entry point with an explicit build type provider; sensitive params are always kept
		 * here.
		 */
		@VisibleForTesting
		public static OmicronParams.Default from(Context context,
										 List<String> segments,
										 String behaviorName,
										 String configVersion,
										 String configHash,
										 String segmentName,
										 BuildTypeProvider buildTypeProvider,
										 DeviceIdProvider deviceIdProvider,
										 DeviceInfoFactory deviceInfoFactory,
										 boolean mIsUseReleaseFetcherBetaCheck) {
			return new OmicronParams.Default(context,
					segments,
					behaviorName,
					configVersion,
					configHash,
					segmentName,
					buildTypeProvider,
					deviceIdProvider,
					deviceInfoFactory,
					false,
					mIsUseReleaseFetcherBetaCheck);
		}

		/**
		 * Production entry point that fixes the build type to release through
		 * BuildConfigTypeProvider.
		 */
		public static OmicronParams.Default from(Context context,
												 List<String> segments,
												 String behaviorName,
												 String configVersion,
												 String configHash,
												 String segment,
												 DeviceIdProvider deviceIdProvider,
												 DeviceInfoFactory deviceInfoFactory,
												 boolean isNeedToRemoveSensitivePostParams,
												 boolean isUseReleaseFetcherBetaCheck) {
			return new OmicronParams.Default(context,
					segments,
					behaviorName,
					configVersion,
					configHash,
					segment,
					new BuildConfigTypeProvider(),
					deviceIdProvider,
					deviceInfoFactory,
					isNeedToRemoveSensitivePostParams,
					isUseReleaseFetcherBetaCheck);
		}

		private String getConnection(Context context) {
			// A missing or unconnected network reports NONE, Wi-Fi reports WIFI, and every other
			// connected type reports MOBILE; Locale.ENGLISH keeps the lower-casing stable on
			// locales such as Turkish.
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
			if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
				return NetworkStateReceiver.NetworkState.NONE.toString().toLowerCase(Locale.ENGLISH);
			}
			if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				return NetworkStateReceiver.NetworkState.WIFI.toString().toLowerCase(Locale.ENGLISH);
			} else {
				return NetworkStateReceiver.NetworkState.MOBILE.toString().toLowerCase(Locale.ENGLISH);
			}
		}

		private Integer getEnteredBetaOnWeb(Context context) {
			// Sent as 1 or 0 rather than as a boolean.
			return CommonDataManager.from(context).isEnteredBetaOnWeb() ? 1 : 0;
		}

		private int getScreenHeight(Context context) {
			DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
			return displayMetrics.heightPixels;
		}

		private int getScreenWidth(Context context) {
			DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
			return displayMetrics.widthPixels;
		}

		@Nullable
		private String retrieveOperatorName(Context context) {
			// Returns null when telephony is not accessible or when the telephony service throws
			// IllegalStateException, so this field may be null.
			try {
				if(!SystemUtils.canAccessTelephony(context)) {
					return null;
				}
				TelephonyManager telephonyManager = (TelephonyManager)   context.getSystemService(Context.TELEPHONY_SERVICE);
				return telephonyManager.getSimOperatorName();
			} catch (IllegalStateException ex) {
				return null;
			}
		}

		static public List<String> getMatchResults(String str) {
			// The pattern is compiled again on each call. Every find adds three entries, and the
			// third is null when there is no alpha suffix. A runtime failure mid-scan returns
			// whatever was collected so far.
			Pattern pattern = Pattern.compile(REGEXP);
			Matcher matcher = pattern.matcher(str);
			List<String> results = new ArrayList<>();
			try {
				while (matcher.find()) {
					results.add(matcher.group(1));
					results.add(matcher.group(2));
					results.add(matcher.group(3));
				}
			} catch (RuntimeException e) {
				//ignore
			}
			return results;
		}

		/**
		 * Each name is prefixed with a comma and a space, then the first separator is removed:
		 * names a and b give ", a, b" and then "a, b"; no accounts give an empty string.
		 */
		public String getAccounts() {
			if (!mIsNeedToRemoveSensitivePostParams) {
				StringBuilder accounts = new StringBuilder();
				for (Account account : this.accounts) {
					accounts.append(", ");
					accounts.append(account.name);
				}

				return accounts.toString().replaceFirst(", ", "");
			} else {
				return "";
			}
		}

		public String getBehaviorName() {
			// Both empty and null names become null.
			return TextUtils.isEmpty(mBehaviorName) ? null : mBehaviorName;
		}

		public String getSegments() {
			// Segments must be non-null; an empty list gives null, and [x, y] gives "x,y".
			return mSegments.isEmpty() ? null : TextUtils.join(",", mSegments);
		}

		@Override
		public int hashCode() {
			// Covers the same fields as equals; the config, segment, app env, fingerprint and web
			// beta values are left out of both.
			int result = Objects.hash(
					super.hashCode(),
					vendorId,
					connection,
					width,
					height,
					mAdvertisingId,
					mSimOperatorName,
					mOsVersion,
					mLang,
					mTimezone,
					mSessionTotal,
					mSessionCurrent,
					mVersionNumber,
					mBuildNumber,
					mAdvertisingTracking,
					mAppPackage,
					mAndroidId,
					mAppVersion,
					mSegments,
					mBehaviorName);
			// Accounts are hashed by content with Arrays.hashCode, matching the Arrays.equals
			// check in equals; passing the array to Objects.hash would hash it by identity.
			result = 31 * result + Arrays.hashCode(accounts);
			return result;
		}

		@Override
		public boolean equals(Object o) {
			if (this == o) {
				return true;
			}
			// Requiring the exact same class keeps equals symmetric when subclasses are involved.
			if (o == null || getClass() != o.getClass()) {
				return false;
			}
			if (!super.equals(o)) {
				return false;
			}

			Default that = (Default) o;

			return Objects.equals(vendorId, that.vendorId)
					&& Objects.equals(connection, that.connection)
					&& Objects.equals(width, that.width)
					&& Objects.equals(height, that.height)
					&& Arrays.equals(accounts, that.accounts)
					&& Objects.equals(mAdvertisingId, that.mAdvertisingId)
					&& Objects.equals(mSimOperatorName, that.mSimOperatorName)
					&& Objects.equals(mOsVersion, that.mOsVersion)
					&& Objects.equals(mLang, that.mLang)
					&& Objects.equals(mTimezone, that.mTimezone)
					&& Objects.equals(mSessionTotal, that.mSessionTotal)
					&& Objects.equals(mSessionCurrent, that.mSessionCurrent)
					&& Objects.equals(mVersionNumber, that.mVersionNumber)
					&& Objects.equals(mBuildNumber, that.mBuildNumber)
					&& Objects.equals(mAdvertisingTracking, that.mAdvertisingTracking)
					&& Objects.equals(mAppPackage, that.mAppPackage)
					&& Objects.equals(mAndroidId, that.mAndroidId)
					&& Objects.equals(mAppVersion, that.mAppVersion)
					&& Objects.equals(mSegments, that.mSegments)
					&& Objects.equals(mBehaviorName, that.mBehaviorName);
		}

		/**
		 * Copies every map entry as a string property. With sensitive params removed,
		 * advertising_id is then overwritten with an empty string, whether or not the map held it.
		 * A JSONException is logged and the partly filled object is returned.
		 */
		private JSONObject collectToJson(Map<String, String> params) {
			JSONObject object = new JSONObject();
			try {
				for (Map.Entry<String, String> entry : params.entrySet()) {
					object.put(entry.getKey(), entry.getValue());
				}
				if (mIsNeedToRemoveSensitivePostParams) {
					object.put("advertising_id", "");
				}
			} catch (JSONException e) {
				getLog().e("Error while transforming to json", e);
			}
			return object;
		}

		private String getRbFingerprintInfo(Map<String, String> collectInfo) {
			// The fingerprint is the JSON text of the info collected by MyTargetUtils, and it is
			// logged at debug level.
			String res = collectToJson(collectInfo).toString();
			getLog().d("Fingerprint info json : \n" + res);
			return res;
		}
		
	}
}
