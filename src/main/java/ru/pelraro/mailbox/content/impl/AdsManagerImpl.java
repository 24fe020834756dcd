/*
 * Builds the ad loaders, trackers and link handling on top of a shared CommonDataManager, which
 * every nested type uses to submit commands. A refresh pairs a local select with a server load,
 * and a filtering callback decides which of the two results reach the caller. A tracker records
 * user actions on a set of providers or banner ids as statistic commands, stamps closed banners,
 * and can ask for an expedited sync. The link listener opens a resolved ad link or, when a
 * tracking redirect fails, falls back to an app store page for a package.
 */
package ru.pelraro.mailbox.content.impl;

import android.accounts.Account;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.network.connectionclass.ConnectionQuality;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import park.outlook.sign.in.client.R;
import ru.pelraro.ConnectionQualityExecutor;
import ru.pelraro.analytics.Analytics;
import ru.pelraro.analytics.AnalyticsExempt;
import ru.pelraro.analytics.AnalyticsTracker;
import ru.pelraro.fragments.settings.BaseSettingsActivity;
import ru.pelraro.fragments.utils.SafePackageManager;
import ru.pelraro.mailbox.cmd.CommandCompleteListener;
import ru.pelraro.mailbox.cmd.CommandResult;
import ru.pelraro.mailbox.cmd.InsertAdsStatisticCommand;
import ru.pelraro.mailbox.cmd.LoadAdsCommand;
import ru.pelraro.mailbox.cmd.LocalAndServerCommand;
import ru.pelraro.mailbox.cmd.SingleCommandCallback;
import ru.pelraro.mailbox.cmd.TrackingRedirectCommand;
import ru.pelraro.mailbox.cmd.UpdateBannerCommand;
import ru.pelraro.mailbox.cmd.database.SelectAdsContentCommand;
import ru.pelraro.mailbox.cmd.database.DbStatusChecker;
import ru.pelraro.mailbox.cmd.server.CommandStatus;
import ru.pelraro.mailbox.cmd.server.RequestInitiator;
import ru.pelraro.mailbox.cmd.server.CommandStatusHelper;
import ru.pelraro.mailbox.content.AccessibilityException;
import ru.pelraro.mailbox.content.AdsManager;
import ru.pelraro.mailbox.content.AdsProvider;
import ru.pelraro.mailbox.content.AdsStatistic;
import ru.pelraro.mailbox.content.AdsTracker;
import ru.pelraro.mailbox.content.Advertising;
import ru.pelraro.mailbox.content.AdvertisingBanner;
import ru.pelraro.mailbox.content.AdvertisingContent;
import ru.pelraro.mailbox.content.AdvertisingSettings;
import ru.pelraro.mailbox.content.AdvertisingSettingsImpl;
import ru.pelraro.mailbox.content.AdvertisingUrl;
import ru.pelraro.mailbox.content.AsyncDbHandler;
import ru.pelraro.mailbox.content.BannersContent;
import ru.pelraro.mailbox.content.BaseSelectStatisticRule;
import ru.pelraro.mailbox.content.EntityManager;
import ru.pelraro.mailbox.content.MailboxProfile;
import ru.pelraro.mailbox.content.SelectStatisticRule;

public class AdsManagerImpl implements AdsManager {

    /**
     * One hour in milliseconds: 1000 * 60 * 60 = 3,600,000.
     */
    private static final int ADVERTISING_CACHE_EXPIRED_TIMEOUT = 1000 * 60 * 60;

    private final CommonDataManager mDataManager;

    public AdsManagerImpl(DefaultDataManagerImpl dataManager) {
        mDataManager = dataManager;
    }

    @Override
    public AdsTracker<? extends AdsTracker<?>> tracker(Advertising.Location contentPlace, AdsProvider... bannersProviders) {
        return new AdsTrackerImpl(getAppContext(), mDataManager, contentPlace, bannersProviders);
    }

    @Override
    public AdsTracker<? extends AdsTracker<?>> tracker(Advertising.Location contentPlace, Long... bannersIds) {
        return new AdsTrackerImpl(getAppContext(), mDataManager, contentPlace, bannersIds);
    }

    private Context getAppContext() {
        return mDataManager.getApplicationContext();
    }

    @Override
    public EntityManager.EntityLoader<List<AdvertisingContent<?>>, ?> getFromCache(SelectAdsContentCommand.Params<?> params) throws AccessibilityException {
        return new BaseEntityManager.FromCacheLoader<SelectAdsContentCommand.Params, AdvertisingContent<?>, BaseEntityManager.FromCacheLoader<SelectAdsContentCommand.Params, AdvertisingContent<?>, ?>>(getAppContext(), mDataManager, params) {
            @Override
            protected List<AdvertisingContent<?>> loadInternal() {
                return new ArrayList<>();
            }
        };
    }

    /**
     * Each call returns a new loader; nothing is submitted until its load() runs.
     */
    @Override
    public EntityManager.EntityLoader<Void, ?> refresh(SelectAdsContentCommand.Params<?> params) {
        return new RefreshAds(getAppContext(), mDataManager, params);
    }

    /**
     * Paging is not offered for ads; callers must use refresh() instead.
     */
    @Override
    public EntityManager.EntityLoader<Void, ?> getMore(SelectAdsContentCommand.Params<?> params, int itemsCount) {
        throw new UnsupportedOperationException("Not supported");
    }

    /**
     * Loader whose load() starts a combined local and server request and reports results only
     * through the single-command callback, so load() itself always yields null.
     */
    private static class RefreshAds extends ActionBuilderImpl<RefreshAds> implements EntityManager.EntityLoader<Void, RefreshAds> {

        private final SelectAdsContentCommand.Params<?> mParams;
        private final CommonDataManager mDataManager;

        /**
         * Wraps the database select and the server load in one LocalAndServerCommand, and routes
         * each per-command result through SingleCallback rather than straight to the caller.
         */
        private Callable<Void> mLoadInternalAction = new Callable<Void>() {

            @Override
            public Void call() throws Exception {
                SingleCommandCallback callback = new SingleCallback();
                LocalAndServerCommand commands = new LocalAndServerCommand(createLocalCmd(), createServerCmd());
                mDataManager.submitRequest(commands, getCmdCompleteListener(), callback);
                return null;
            }
        };

        public RefreshAds(Context context, CommonDataManager dataManager, SelectAdsContentCommand.Params<?> params) {
            super(context, dataManager);
            mParams = params;
            mDataManager = dataManager;
        }

        @Override
        public RefreshAds limit(int limit) {
            return this;
        }

        /**
         * Does nothing when ads are turned off in settings; otherwise the submit action is
         * registered only for ConnectionQuality.GOOD, so whether it runs is left to the executor's
         * view of the connection.
         */
        @Override
        public Void load() throws AccessibilityException {
            if (isAdvertisingEnabled()) {
                new ConnectionQualityExecutor.Builder<>(getContext())
                        .addAction(ConnectionQuality.GOOD, mLoadInternalAction)
                        .build()
                        .execute();
            }
            return null;
        }

        @Override
        public int countOf() throws AccessibilityException {
            return 0;
        }

        @Override
        public RequestInitiator getRequestInitiator() {
            return RequestInitiator.MANUAL;
        }

        @Override
        public RefreshAds requestInitiator(RequestInitiator requestInitiator) {
            return this;
        }

        private boolean isCurrentFolderAdsAllowed(AdvertisingSettings settings) {
            return settings.isFolderAllowed(mDataManager.getCurrentFolderId());
        }

        /**
         * Uses the banner settings' last refresh time as the reference point.
         */
        private boolean isAdvertisingCacheExpired(AdvertisingSettings settings) {
            return isAdvertisingCacheExpired(settings.getLastRefresh());
        }

        /**
         * The comparison is strict, so a gap of exactly 3,600,000 ms is not expired, and 3,600,001
         * ms is.
         */
        private boolean isAdvertisingCacheExpired(long lastRefreshTimestamp) {
            return (System.currentTimeMillis() - lastRefreshTimestamp) > ADVERTISING_CACHE_EXPIRED_TIMEOUT;
        }

        private boolean isAdvertisingEnabled() {
            return BaseSettingsActivity.isAdsEnabled(getContext());
        }

        private ru.pelraro.mailbox.cmd.CommandResult<?, ?> createLocalCmd() {
            return mParams.createSelectCmd(getContext());
        }

        private ru.pelraro.mailbox.cmd.CommandResult<?, ?> createServerCmd() {
            return new LoadAdsCommand(getContext(), mParams);
        }

        /**
         * Filters results before passing them on: results that fail its checks are dropped without
         * any notice to the caller.
         */
        private class SingleCallback implements SingleCommandCallback {

            @Override
            public <T> void onSingleComplete(ru.pelraro.mailbox.cmd.CommandResult<?, T> command, T result) {
                // A local result passes only with an OK database status and a non-null item;
                // non-banner content then passes as is, while banner content must also pass
                // isRefreshAllowed.
                if (command instanceof SelectAdsContentCommand && DbStatusChecker.statusOK(result) && isLocalResultOk(result)) {
                    AdvertisingContent ads = (AdvertisingContent) ((AsyncDbHandler.CommonResponse) result).getItem();
                    if (!(ads instanceof BannersContent) || isRefreshAllowed((BannersContent) ads)) {
                        onPostOkResult(command, result);
                    }
                } else if (command instanceof LoadAdsCommand && CommandStatusHelper.statusOK(result)) {
                    AdvertisingContent ads = (AdvertisingContent) ((CommandStatus.OK) result).getData();
                    if (!(ads instanceof BannersContent) || (isRefreshAllowed((BannersContent) ads) &&
                            ((BannersContent) ads).getSettings().isForegroundReloadEnabled())) {
                        onPostOkResult(command, result);
                    }
                }
            }

            private <T> void onPostOkResult(ru.pelraro.mailbox.cmd.CommandResult<?, T> command, T result) {
                getSingleCommandCallback().onSingleComplete(command, result);
            }

            /**
             * True only when all three hold. Example: a last refresh 1,800,000 ms ago is within
             * 3,600,000 ms, so it is not expired, and the banner passes if the current folder is
             * allowed and an outer callback is set.
             */
            private boolean isRefreshAllowed(BannersContent banner) {
                AdvertisingSettingsImpl settings = banner.getSettings();
                return !isAdvertisingCacheExpired(settings) && isCurrentFolderAdsAllowed(settings) && getSingleCommandCallback() != null;
            }

            /**
             * The cast assumes the result comes from the database select, which the caller checks
             * first.
             */
            private <T> boolean isLocalResultOk(T result) {
                AsyncDbHandler.CommonResponse response = (AsyncDbHandler.CommonResponse) result;
                return response.getItem() != null;
            }

        }
    }

    /**
     * Statistic actions refer to the banner ids; only close() needs the provider objects
     * themselves.
     */
    private class AdsTrackerImpl extends AbstractAdsTrackerImpl<AdsTrackerImpl> {

        private final List<Long> mAdsProvidersIds = new ArrayList<>();
        private final List<AdsProvider> mAdsProviders = new ArrayList<>();
        private final Advertising.Location mContentType;

        /**
         * With ids only, mAdsProviders stays empty, so close() updates no banners and records only
         * the statistic.
         */
        public AdsTrackerImpl(Context context, CommonDataManager dataManager, Advertising.Location contentType, Long... ids) {
            super(context, dataManager);
            mAdsProvidersIds.addAll(Arrays.asList(ids));
            mContentType = contentType;
        }

        /**
         * Ids are taken from the providers in order, and duplicates are kept.
         */
        public AdsTrackerImpl(Context context, CommonDataManager dataManager, Advertising.Location contentType, AdsProvider... providers) {
            super(context, dataManager);
            mAdsProviders.addAll(Arrays.asList(providers));
            mContentType = contentType;
            initBannersIds();
        }

        private void initBannersIds() {
            for (AdsProvider provider : mAdsProviders) {
                mAdsProvidersIds.add(provider.getId());
            }
        }

        @Override
        public AdsTrackerImpl open() {
            insertAdsStatistic(new BaseSelectStatisticRule.BannersAction.Open(mAdsProvidersIds));
            return this;
        }

        @Override
        public AdsTrackerImpl showOnScroll() {
            insertAdsStatistic(new BaseSelectStatisticRule.BannersAction(mAdsProvidersIds, AdsStatistic.ActionType.SHOWNONSCROLL));
            return this;
        }

        /**
         * The HashSet removes duplicates by AdvertisingBanner's equals/hashCode, so a banner
         * shared by several providers is updated only once.
         */
        private Set<AdvertisingBanner> getUniqueBanners() {
            Set<AdvertisingBanner> banners = new HashSet<>();
            for (AdsProvider provider : mAdsProviders) {
                banners.add(provider.getBanner());
            }
            return banners;
        }

        /**
         * Each banner gets its own current-time stamp and its own update command before the single
         * close statistic is recorded.
         */
        @Override
        public AdsTrackerImpl close() {
            for (AdvertisingBanner banner : getUniqueBanners()) {
                banner.setCloseTimestamp(System.currentTimeMillis());
                UpdateBannerCommand cmd = new UpdateBannerCommand(mDataManager.getApplicationContext(), banner);
                mDataManager.submitRequest(cmd, getCmdCompleteListener());
            }
            insertAdsStatistic(new BaseSelectStatisticRule.BannersAction(mAdsProvidersIds, AdsStatistic.ActionType.CLOSEDBYUSER));
            return this;
        }

        @Override
        public AdsTrackerImpl externalProviderError() {
            insertAdsStatistic(new BaseSelectStatisticRule.ExternalProviderError());
            return this;
        }

        @Override
        public AdsTrackerImpl injectError(int errorCode) {
            insertAdsStatistic(new BaseSelectStatisticRule.InjectFail(errorCode));
            return this;
        }

        /**
         * Submitted with a null listener, so no one is told when the insert completes.
         */
        protected void insertAdsStatistic(SelectStatisticRule<AdvertisingUrl, BannersContent> selectStatisticRule) {
            InsertAdsStatisticCommand cmd = new InsertAdsStatisticCommand(mDataManager.getApplicationContext(), mContentType, selectStatisticRule);
            mDataManager.submitRequest(cmd, null);
        }

        /**
         * Without a profile this does nothing. The expedited and manual extras are the standard
         * ContentResolver flags asking the sync adapter to run at once, ahead of its normal
         * schedule.
         */
        @Override
        public AdsTrackerImpl requestSync() {
            MailboxProfile profile = mDataManager.getMailboxContext().getProfile();
            if (profile != null) {
                Account account = new Account(profile.getLogin(), "park.outlook.sign.in.client");
                Bundle bundle = new Bundle();
                bundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
                bundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
                mDataManager.requestSync(account, "park.outlook.sign.in.client.content.advertising", bundle);
            }
            return this;
        }
    }

    /**
     * Self-typed generic, so chained tracker calls return the concrete subclass.
     */
    public static abstract class AbstractAdsTrackerImpl<T extends AbstractAdsTrackerImpl<?>> extends ActionBuilderImpl<T> implements AdsTracker<T> {
        public AbstractAdsTrackerImpl(Context context, CommonDataManager dataManager) {
            super(context, dataManager);
        }
    }

    /**
     * Handles completion of a link-resolving command: a resolved link is opened, and a failed
     * tracking redirect falls back to the store page for mPackageName.
     */
    public static class AdsLinkCompleteListener implements CommandCompleteListener {
        private static final String PLAY_MARKET_OLD_PACKAGE_NAME = "com.google.market";
        private static final String PLAY_MARKET_NEW_PACKAGE_NAME = "com.android.vending";

        private final Context mContext;
        private final String mPackageName;

        public AdsLinkCompleteListener(Context context, String packageName) {
            mContext = context;
            mPackageName = packageName;
        }

        /**
         * An OK status with a non-null link returns right after starting it. Any other outcome
         * triggers the fallback only for TrackingRedirectCommand; other command types end
         * silently.
         */
        @Override
        public void onCommandComplete(CommandResult command) {
            CommandStatus<?> result = (CommandStatus<?>) command.getResult();
            if (CommandStatusHelper.statusOK(result)) {
                String link = (String) result.getData();
                if (link != null) {
                    startIntent(createMarketIntent(link));
                    return;
                }
            }
            if (command instanceof TrackingRedirectCommand) {
                onBannerTrackingRedirectFailed();
            }

        }

        /**
         * Opens the fallback page first, then logs the error event with
         * Error=TrackingRedirectFailed, unless the context implements AnalyticsExempt.
         */
        @Analytics
        private void onBannerTrackingRedirectFailed() {
            String packageName = mPackageName;
            startIntent(createMarketIntent(getMarketLink(mContext, packageName)));
            Context context = getContext();
            Map<String, String> customParams = new LinkedHashMap<>();
            customParams.put("Error", "TrackingRedirectFailed");
            if (!(context instanceof AnalyticsExempt)) {
                AnalyticsTracker.from(context).trackEvent("MessageList_Banner_Error", customParams);
            }
        }

        /**
         * Starts only if at least one activity resolves the intent; a failed query defaults to an
         * empty list, so nothing is started then.
         */
        private void startIntent(Intent intent) {
            if (!SafePackageManager.from(mContext).queryIntentActivities(intent, 0).withDefault(new ArrayList<ResolveInfo>()).get().isEmpty()) {
                mContext.startActivity(intent);
            }
        }

        /**
         * FLAG_ACTIVITY_NEW_TASK is needed because mContext may not be an Activity.
         */
        private static Intent createMarketIntent(String link) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        public static Intent getMarketIntent(Context context, String packageName) {
            return createMarketIntent(getMarketLink(context, packageName));
        }

        /**
         * The native template is chosen if either store package is installed. The old name is
         * checked only when the new one is missing, and failed lookups count as not installed, so
         * the web template is the fallback.
         */
        private static String getMarketLink(Context context, String packageName) {
            boolean hasNewMarketPackageName = SafePackageManager.from(context).isPackageInstalled(PLAY_MARKET_NEW_PACKAGE_NAME, 0).withDefault(false).get();
            boolean hasMarketPackageName = hasNewMarketPackageName
                    || SafePackageManager.from(context).isPackageInstalled(PLAY_MARKET_OLD_PACKAGE_NAME, 0).withDefault(false).get();

            String linkTemplate = context.getString(hasMarketPackageName
                    ? R.string.play_market_native_link_template : R.string.play_market_web_link_template);
            return concatMarketLinkAndPackageName(linkTemplate, packageName);
        }

        /**
         * The package name fills the template's format specifier, e.g. a template ending in "%s"
         * gets packageName in its place.
         */
        private static String concatMarketLinkAndPackageName(String linkTemplate, String packageName) {
            return String.format(linkTemplate, packageName);
        }

        protected Context getContext() {
            return mContext;
        }
    }
}
