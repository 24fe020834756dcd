/*
 * Serves the app's account, folder, filter, outbox, message-mark and banner requests from the
 * local ORMLite tables, the "data_manager" shared preferences and commands run on one
 * CommandExecutor. The active account is a MailboxContext built lazily from the login stored under
 * "active_login". setAccount, updateAccount and logoutAccount replace that context; setAccount,
 * and logoutAccount when it leaves no account, tell the context-changed listeners. Commands go
 * through submitRequest, whose listener receives the finished command. Database failures are
 * rethrown as IllegalStateException, except in getFilters and setFilterEnabled, which report them
 * to their listeners.
 */
package ru.pelraro.logic.content.impl;

import android.accounts.Account;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ru.pelraro.ads.model.source.remote.AdConfigProvider;
import ru.pelraro.android_utils.InstallerDetector;
import ru.pelraro.arbiter.SuccessObserver;
import ru.pelraro.auth.AccountType;
import ru.pelraro.auth.Authenticator;
import ru.pelraro.auth.ActiveProfileManager;
import ru.pelraro.data.cache.MailCache;
import ru.pelraro.data.cmd.database.SelectMailContent;
import ru.pelraro.data.cmd.imap.ImapActivationStateProvider;
import ru.pelraro.data.cmd.server.GetUserDataResult;
import ru.pelraro.data.cmd.server.MailCategoryFeedbackCommand;
import ru.pelraro.data.cmd.server.RequestInitiator;
import ru.pelraro.data.cmd.server.RequestSanitizeUrlCommand;
import ru.pelraro.data.cmd.server.TranslateLetterCommand;
import ru.pelraro.data.cmd.server.summarize.SummarizeRepository;
import ru.pelraro.data.dao.ContentObserver;
import ru.pelraro.data.dao.MailContentProvider;
import ru.pelraro.data.dao.ResourceObservable;
import ru.pelraro.data.dao.ResourceObserver;
import ru.pelraro.data.entities.Filter;
import ru.pelraro.data.entities.MailMessage;
import ru.pelraro.data.entities.MailMessageContent;
import ru.pelraro.data.entities.MailThread;
import ru.pelraro.data.entities.MailboxProfile;
import ru.pelraro.data.entities.MailBoxFolder;
import ru.pelraro.data.entities.MailboxSearch;
import ru.pelraro.data.entities.RecentMailboxSearch;
import ru.pelraro.data.entities.SendMessagePersistParamsImpl;
import ru.pelraro.data.entities.SmartReplyInfo;
import ru.pelraro.data.entities.ad.AdvertisingUrl;
import ru.pelraro.error_resolver.interceptor.CommandFutureResult;
import ru.pelraro.filemanager.thumbsource.ThumbnailSource;
import ru.pelraro.js.config.MailPalette;
import ru.pelraro.js.config.ScriptConfig;
import ru.pelraro.logic.child.ParentalMode;
import ru.pelraro.logic.cmd.sync.xmailmigration.MigrantApi;
import ru.pelraro.logic.cmd.sync.xmailmigration.RequestMigrantCommand;
import ru.pelraro.logic.cmd.UndoController;
import ru.pelraro.logic.content.AccessCallBackHolder;
import ru.pelraro.logic.content.AttachInformation;
import ru.pelraro.logic.content.AuthAccessException;
import ru.pelraro.logic.content.BaseMailFeature;
import ru.pelraro.logic.content.DataManager;
import ru.pelraro.logic.content.DataManagerAccess;
import ru.pelraro.logic.content.FoldersManager;
import ru.pelraro.logic.content.HeaderEventError;
import ru.pelraro.logic.content.MailItemTransactionCategory;
import ru.pelraro.logic.content.MailboxContext;
import ru.pelraro.logic.content.MailboxProfileResourceObserver;
import ru.pelraro.logic.content.MetaTaxi;
import ru.pelraro.logic.content.MetaThreadEnableState;
import ru.pelraro.logic.content.NetworkManager;
import ru.pelraro.logic.content.Permission;
import ru.pelraro.logic.content.RequestError;
import ru.pelraro.logic.content.ThumbnailsRange;
import ru.pelraro.logic.content.UseCaseAccessor;
import ru.pelraro.logic.content.UserMailCloudInfo;
import ru.pelraro.logic.header.HeaderInfo;
import ru.pelraro.logic.helpers.Helper;
import ru.pelraro.logic.helpers.HelpersRepository;
import ru.pelraro.logic.personaldata.PersonalDataProcessingManager;
import ru.pelraro.logic.plates.taxi.Result;
import ru.pelraro.logic.pushfilters.FilterAccessor;
import ru.pelraro.logic.pushfilters.PushFilter;
import ru.pelraro.logic.repository.MailEntityRepositoryFactory;
import ru.pelraro.logic.usecase.CalculateCounterUseCase;
import ru.pelraro.logic.usecase.LoadItemsUseCase;
import ru.pelraro.logic.usecase.LoadRepresentationUseCase;
import ru.pelraro.mailapp.service.sendmessage.SendMessageNotifier;
import ru.pelraro.mailapp.service.sendmessage.SendMessagesCommandGroup;
import ru.pelraro.mailbox.cmd.AdsTrackingCommand;
import ru.pelraro.mailbox.cmd.AppsFlyerParamsCommand;
import ru.pelraro.mailbox.cmd.ApplyConfigurationCommand;
import ru.pelraro.mailbox.cmd.Cancelable;
import ru.pelraro.data.cmd.server.ChangeAvatarCommand;
import ru.pelraro.logic.content.ProgressDetachable;
import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandExecutor;
import ru.pelraro.mailbox.cmd.server.CommandStatusHelper;
import ru.pelraro.mailbox.cmd.server.RequestMailContentCommand;
import ru.pelraro.mailbox.cmd.ConfigurationLoadCommand;
import ru.pelraro.mailbox.cmd.ContactsLoadCommand;
import ru.pelraro.mailbox.cmd.FilterSyncCommand;
import ru.pelraro.mailbox.cmd.FolderSyncCommand;
import ru.pelraro.mailbox.cmd.CommandStatus;
import ru.pelraro.mailbox.cmd.ExecutorSelector;
import ru.pelraro.mailbox.cmd.ObservableFuture;
import ru.pelraro.mailbox.cmd.OnCommandCompleted;
import ru.pelraro.mailbox.cmd.ProgressListener;
import ru.pelraro.mailbox.cmd.SuggestionsCommand;
import ru.pelraro.mailbox.cmd.sendmessage.DeleteSendMessageParamsCmd;
import ru.pelraro.mailbox.cmd.sendmessage.SelectSendMessagePersistParamsById;
import ru.pelraro.mailbox.cmd.server.RemoveMessagesCmd;
import ru.pelraro.mailbox.cmd.server.RemoveTempFileCmd;
import ru.pelraro.mailbox.cmd.server.EditFiltersCmd;
import ru.pelraro.mailbox.cmd.server.MarkMessagesCmd;
import ru.pelraro.mailbox.cmd.server.RequestBannersCommand;
import ru.pelraro.mailbox.cmd.server.RequestSyncPushFiltersCmd;
import ru.pelraro.mailbox.cmd.server.ThreadPostBaseParams;
import ru.pelraro.mailbox.cmd.server.UserProfileSyncCmd;
import ru.pelraro.mailbox.content.ConfigurationContent;
import ru.pelraro.pin.AccountManagerPinStorage;
import ru.pelraro.pin.PinCode;
import ru.pelraro.pin.check.CheckPinListener;
import ru.pelraro.pin.check.SavePinListener;
import ru.pelraro.ui.fragments.mailbox.DeleteAccountRepository;
import ru.pelraro.ui.fragments.mailbox.FilterParameters;
import ru.pelraro.ui.fragments.mailbox.fastreply.ReplyContainer;
import ru.pelraro.util.push.OrderPush;
import ru.pelraro.utils.Locator;

/**
 * The app's data manager, one per application (MailApplication.getDataManager()). Members that no
 * job of the app calls throw UnsupportedOperationException.
 */
public class CommonDataManager implements DataManager, AdConfigProvider, DataManager.ConfigurationAcquiredListener {

    /**
     * Preference key of the active login. getMailboxContext reads it, setAccount writes it, and
     * logoutAccount removes it when the active account was the last one.
     */
    private static final String PREF_ACTIVE_LOGIN = "active_login";
    /**
     * Prefix of a per-account key: the login is appended, so login L is stored under
     * "threads_enabled_L", one boolean for each account.
     */
    private static final String PREF_THREADS_ENABLED = "threads_enabled_";

    /**
     * Used as the Context for every DAO, preference file, content resolver and command this class
     * creates.
     */
    private final Application application;
    /**
     * The active account's context; read from the database on first use.
     */
    private volatile MailboxContext mailboxContext;
    /**
     * The one executor behind submitRequest. Every command this class submits goes through it, so
     * they all share its threads.
     */
    private final CommandExecutor commandExecutor = new CommandExecutor();
    /**
     * Copy-on-write, so notifyContextChanged iterates over a snapshot. Listeners may add or remove
     * themselves, even inside onContextChanged, without breaking the loop.
     */
    private final List<ContextChangedListener> contextChangedListeners = new java.util.concurrent.CopyOnWriteArrayList<>();
    /**
     * Bound to the main looper. onApplicationStarted and setAccount post their command submissions
     * here, so those submissions happen on the main thread after the current message has finished.
     */
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    /**
     * Null until the first getSendMessageNotifier call. It is only read and written inside that
     * synchronized method.
     */
    private SendMessageNotifier sendMessageNotifier;
    /**
     * The active account's folders and the one that the user looks at.
     */
    private final FoldersManager foldersManager;

    /**
     * Passes this manager to FoldersManagerImpl before foldersManager is assigned. A call back
     * into getFoldersManager from that constructor would therefore see null.
     */
    public CommonDataManager(Application application) {
        this.application = application;
        this.foldersManager = new FoldersManagerImpl(application, this);
    }

    /**
     * The commands that run when the app starts, once the main thread is free: the installer
     * names, the configuration (loaded again when missing or a day old), the weekly user-profile
     * sync and the ad tracking calls that are still pending.
     */
    public void onApplicationStarted() {
        // Posting makes the submissions run on the main thread after the current work, whichever
        // thread calls onApplicationStarted.
        mainThread.post(() -> {
            submitRequest(new AppsFlyerParamsCommand(application), null);
            submitRequest(new ConfigurationLoadCommand(this, application), null);
            submitRequest(new UserProfileSyncCmd(application), null);
            // The three commands above are already submitted when this query runs. A failure here
            // is rethrown inside the posted task on the main thread, not to the caller of
            // onApplicationStarted.
            try {
                // One tracking command per stored advertising URL, in table order. An empty table
                // submits none.
                for (AdvertisingUrl url : MailContentProvider.getAdvertisingUrlDao(application).queryForAll()) {
                    submitRequest(new AdsTrackingCommand(application, url), null);
                }
            } catch (SQLException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /**
     * The notifications of the outbox, one for the app.
     */
    public synchronized SendMessageNotifier getSendMessageNotifier() {
        // Because the method is synchronized, the null check and the creation happen atomically.
        // Concurrent callers always share the same notifier.
        if (sendMessageNotifier == null) {
            sendMessageNotifier = new SendMessageNotifier(application);
        }
        return sendMessageNotifier;
    }

    /**
     * Puts the configuration that the app start acquired in force.
     */
    @Override
    public void onConfigurationAcquired(ConfigurationContent configuration) {
        // Calls execute directly instead of going through submitRequest, so the command runs
        // outside the executor and no completion listener is involved.
        new ApplyConfigurationCommand(application, configuration).execute();
    }

    /**
     * The unread messages of all accounts.
     */
    public int getAccountsUnreadCount() {
        // Adds up getAccountUnreadCount for each stored account, which leaves out spam and trash.
        // For example, two accounts with 3 and 4 counted unread give 7, and no accounts give 0.
        // Each account costs one folder query.
        int count = 0;
        for (MailboxProfile profile : getAccountsFromDB()) {
            count += getAccountUnreadCount(profile.getLogin());
        }
        return count;
    }

    /**
     * Looks the manager up through the context's Locator, so callers need only a Context rather
     * than a reference to this object.
     */
    public static CommonDataManager from(Context context) {
        return Locator.from(context).locate(CommonDataManager.class);
    }

    @Override
    public MailboxContext getMailboxContext() {
        // Lazy load. With no stored login, or a login whose row is gone, the context holds a null
        // profile. That null-profile context is cached too, so the preference is not read again
        // until setAccount, updateAccount or logoutAccount replaces the field.
        if (mailboxContext == null) {
            String login = preferences().getString(PREF_ACTIVE_LOGIN, null);
            mailboxContext = new BaseMailboxContext(login == null ? null : getAccountFromDB(login));
        }
        return mailboxContext;
    }

    /**
     * Fetched on each call. Android returns the same SharedPreferences object for one name within
     * a process, so every caller sees the same values.
     */
    private SharedPreferences preferences() {
        return application.getSharedPreferences("data_manager", Context.MODE_PRIVATE);
    }

    /**
     * The account table is keyed by login, which is why queryForId and deleteById below take the
     * login string.
     */
    private Dao<MailboxProfile, String> accounts() {
        return MailContentProvider.getAccountDao(application);
    }

    /**
     * Stores the profile's changes; the active account's context then holds the new profile.
     */
    @Override
    public void updateAccount(MailboxProfile profile) {
        try {
            // update only changes an existing row. Unlike saveAccount, it never inserts one, so a
            // profile with no stored row is not added.
            accounts().update(profile);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
        // Only the active account's context is rebuilt, and the context-changed listeners are not
        // told, unlike in setAccount. Another account's update changes only its row.
        if (profile.getLogin().equals(getActiveLogin())) {
            mailboxContext = new BaseMailboxContext(profile);
        }
    }

    /**
     * Whether the user has joined the beta on the web; kept in the preference "entered_beta_on_web".
     */
    public boolean isEnteredBetaOnWeb() {
        // False until something writes the key. Nothing in this class writes it.
        return preferences().getBoolean("entered_beta_on_web", false);
    }

    @Override
    public void getFilters(String login, GetFiltersListener listener) {
        try {
            // Reads only the locally stored filters of that login, with no server call. A database
            // error reaches the listener as onError instead of an exception.
            listener.onSuccess(MailContentProvider.getFilterDao(application).queryForEq(Filter.COL_NAME_ACCOUNT, login));
        } catch (SQLException e) {
            listener.onError();
        }
    }

    @Override
    public void setFilterEnabled(Filter filter, boolean enabled, UpdateFilterListener listener) {
        // The listener always hears the local row id, while the server is addressed by the
        // filter's server id. Both outcomes report the same id string.
        List<String> ids = Collections.singletonList(String.valueOf(filter.getId()));
        // The command is built with the active account's context, not with a context looked up
        // from the filter.
        submitRequest(new EditFiltersCmd(application, new EditFiltersCmd.Params(getMailboxContext(), filter.getServerId(), enabled)), cmd -> {
            Object result = cmd.getResult();
            try {
                // Success needs an OK status whose data, read as an Integer, is above zero. For
                // example, data 1 enables or disables the stored filter, while data 0 or any other
                // status counts as rejected and leaves the row as it was.
                if (CommandStatusHelper.statusOK(result) && (Integer) ((CommandStatus.OK<?>) result).getData() > 0) {
                    // The local row changes only after the server accepted, so the stored flag
                    // follows the server.
                    filter.setEnabled(enabled);
                    MailContentProvider.getFilterDao(application).update(filter);
                    // On success the rejected list is empty; on rejection it holds the filter's
                    // own id.
                    listener.onFilterUpdated(Collections.emptyList(), String.valueOf(filter.getId()));
                } else {
                    listener.onFilterUpdateRejected(ids, String.valueOf(filter.getId()));
                }
            } catch (SQLException e) {
                // Here the server answered OK but the local update failed. The listener still
                // hears a rejection, while the in-memory filter already carries the new flag.
                listener.onFilterUpdateRejected(ids, String.valueOf(filter.getId()));
            }
        });
    }

    /**
     * Keeps the account's threads option; an unknown account fails.
     */
    @Override
    public void setThreadsEnabled(String login, boolean enabled, HelpersRepository.UpdateOperationListener listener) {
        // A null login or one with no stored account fails at once, and no preference is written.
        if (login == null || getAccountFromDB(login) == null) {
            listener.onChangeError();
            return;
        }
        // apply writes to disk in the background, but the in-memory value changes at once, so a
        // following isThreadsEnabled in this process already sees it.
        preferences().edit().putBoolean(PREF_THREADS_ENABLED + login, enabled).apply();
        // Success is reported without telling content observers; onThreadsStateChanged does that
        // separately.
        listener.onChangeSuccess();
    }

    public boolean isThreadsEnabled(String login) {
        // A null login counts as off. An account with no stored value gets the app's default from
        // resources, so changing that resource changes every account that was never set.
        return login != null && preferences().getBoolean(PREF_THREADS_ENABLED + login,
                application.getResources().getBoolean(park.outlook.sign.in.client.R.bool.prefs_threads_enabled_default_value));
    }

    /**
     * Tells the observers of the account's data that its mails are now grouped another way.
     */
    @Override
    public void onThreadsStateChanged(String login) {
        if (login != null) {
            // Notifies the account's content URI with no particular observer. A null login
            // notifies nothing.
            application.getContentResolver().notifyChange(MailboxProfile.getContentUri(login), null);
        }
    }

    /**
     * Mail filters live on the app's own mail server, so an account reached over IMAP, or no
     * account, has none to show.
     */
    public boolean shouldHideFilters() {
        MailboxProfile profile = getMailboxContext().getProfile();
        return profile == null || !supportsAccountManagement(profile);
    }

    /**
     * Sends the picture of the file as the account's avatar; the listener hears of the end unless
     * it was cancelled.
     */
    public Cancelable changeAvatar(MailboxContext mailboxContext, String path,
            ProgressDetachable<?, ChangeAvatarCommand.ProgressData> progress, OnCommandCompleted listener) {
        // Uses the context passed in, not the active one, so the avatar goes to the account the
        // caller chose.
        ObservableFuture<?> future = submitRequest(new ChangeAvatarCommand(application, mailboxContext, path, progress), listener);
        // The returned Cancelable only forwards to the future's cancel(true). Cancelling after
        // completion depends on the future.
        return () -> future.cancel(true);
    }

    public MailboxProfile findProfile(String login) {
        // Same as getAccount, which queries the account table on every call.
        return getAccount(login);
    }

    /**
     * The phone, security and deletion of an account are managed on the app's own mail server, so
     * not for an account that the app reaches over IMAP.
     */
    public boolean supportsAccountManagement(MailboxProfile profile) {
        // Only the transport type decides. Any value other than IMAP, including null, counts as
        // supported.
        return profile.getTransportType() != MailboxProfile.TransportType.IMAP;
    }

    @Override
    public void logoutAccounts(List profiles, LogoutLastAccountListener lastAccountListener, LogoutAccountAsyncListener asyncListener, OnCompleteListener completeListener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadMailContent(AccessCallBackHolder holder, String folderId, long rowId, SelectMailContentListener listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public CommandFutureResult getCommandFutureResult() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void refreshAll(Callback callback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void selectSummary(String login, String messageId, SummarizeRepository.DbCallback callback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getFolderName(String folderId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isAccountSyncEnabled(String login) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isPushEnabled(String login) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void updateUserSetting(String login, String value, Callback callback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public ObservableFuture observeProfile(String login) {
        throw new UnsupportedOperationException();
    }

    @Override
    public UserMailCloudInfo getCloudInfo(MailboxContext context) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void uploadAttach(Uri pathFrom, File targetFile, AttachInformation attachInformation, Callback callback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadTaxiAddresses(LinkedHashMap addresses, String login, MetaTaxi metaTaxi, TaxiAddressesListener listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void adaptAttachments(ContentResolver contentResolver, List urls, List fileIds, List fieldNames, AdaptAttachmentsCallback callback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Cancelable runCancelable(Callback callback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void addRecentSearch(RecentMailboxSearch search) {
        throw new UnsupportedOperationException();
    }

    @Override
    public ResourceObservable getResourceObservable() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void cleanupCommands() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void updateStatus(String login, OnCompleteStatusListener onCompleteListener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public MailThread loadThread(AccessCallBackHolder holder, String threadId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void clearLogin(String login) {
        throw new UnsupportedOperationException();
    }

    /**
     * This throws. The stored-account test that works here is getAccount(login) != null, which
     * reads the account table.
     */
    @Override
    public boolean hasAccount(String login) {
        throw new UnsupportedOperationException();
    }

    @Override
    public CommandFutureResult moveMessages(String folderId, List messageIds, List serverMessageIds, List threadIds) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadMessages(AccessCallBackHolder holder, String folderId, Callback callback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void resetState() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadFolderMessages(AccessCallBackHolder holder, String mailboxName, String folderId, String login, Callback callback) {
        throw new UnsupportedOperationException();
    }

    /**
     * Sets the mark (a field of the stored message: unread, flagged) on the stored message and on
     * the server.
     */
    @Override
    public void setMessageFlag(long messageId, String flagName, boolean flagValue) {
        try {
            Dao<MailMessage, Integer> mails = MailContentProvider.getMailsDao(application);
            // The DAO key is an int, so the long id is narrowed. The row is read first to learn
            // its account and server message id.
            MailMessage message = mails.queryForId((int) messageId);
            // An unknown id does nothing: no local update and no server command.
            if (message != null) {
                UpdateBuilder<MailMessage, Integer> update = mails.updateBuilder();
                // flagName is used as the column name, so it must name a column of the mails
                // table. The same name and value are sent to the server.
                update.updateColumnValue(flagName, flagValue).where().idEq((int) messageId);
                update.update();
                // The command gets a context built from the message's own account, which need not
                // be the active one. The local row is already updated when it is submitted.
                submitRequest(new MarkMessagesCmd(application, new MarkMessagesCmd.Params(new BaseMailboxContext(
                        getAccountFromDB(message.getAccount())), message.getMessageId(), flagName, flagValue)), null);
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void removeUserDataListener(UserDataListener listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public CommandFutureResult searchMessages(FilterParameters parameters) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void updateMessageFlags(AccessCallBackHolder holder, String folderId, String threadId, String login, Callback callback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void deleteFile(File file) {
        // Removal runs as a command on the file's path with no listener, so nobody is told whether
        // it succeeded.
        submitRequest(new RemoveTempFileCmd(file.getPath()), null);
    }

    @Override
    public int countMessages(AccessCallBackHolder holder, long folderId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isAnyAccountLoggedIn() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void registerContentObserver(ContentObserver observer) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadThumbnail(int position, ThumbnailSource source, Callback callback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void saveAccount(MailboxProfile profile) {
        try {
            // createOrUpdate inserts a new login or overwrites an existing row. It does not make
            // the account active; setAccount does that after calling this.
            accounts().createOrUpdate(profile);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void loadMessage(AccessCallBackHolder holder, HeaderInfo headerInfo, RequestInitiator requestInitiator, OnGetMessageCompleteListener listener, SelectMailContent.ContentType... contentTypes) {
        // Requests the content of the header's message id with the active account's context at
        // call time.
        submitRequest(new RequestMailContentCommand(application, getMailboxContext(), headerInfo.getMessageId()), cmd -> {
            Object result = cmd.getResult();
            // Any status other than OK gives onError(false). An OK's data is cast to
            // MailMessageContent.
            if (CommandStatusHelper.statusOK(result)) {
                listener.onMessageContent((MailMessageContent) ((CommandStatus.OK<?>) result).getData());
            } else {
                listener.onError(false);
            }
        });
    }

    @Override
    public Cancelable downloadAttachments(Collection attachments, String linkToken, String sidToken, Uri pathTo, ProgressListener progressListener, Callback callback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadSearch(String searchId, AccessCallBackHolder holder, FilterParameters parameters, String login, Callback callback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void registerProfileObserver(MailboxProfileResourceObserver observer) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean hasAccountLogin(String login) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setSyncEnabled(boolean enabled) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void requestAccountSync(Account account, String authority, Bundle extras, boolean fromSettings) {
        throw new UnsupportedOperationException();
    }

    @Override
    public ObservableFuture observeAccount(String login) {
        throw new UnsupportedOperationException();
    }

    @Override
    public MailEntityRepositoryFactory getEntityRepositoryFactory() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadMessageThreads(AccessCallBackHolder holder, String folderId, String threadId, String login, Callback callback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public UndoController getUndoController() {
        throw new UnsupportedOperationException();
    }

    @Override
    public CommandFutureResult loadAccounts() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isAccountLoggedIn(MailboxProfile profile) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isContextActive(MailboxContext context) {
        throw new UnsupportedOperationException();
    }

    @Override
    public LoadItemsUseCase createThreadItemsUseCase(UseCaseAccessor accessor, String threadId, boolean refresh) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Cancelable executeCommand(AccessCallBackHolder holder, Command command, Callback callback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadMailHeader(AccessCallBackHolder holder, HeaderInfo headerInfo, Callback callback, RequestInitiator requestInitiator, SelectMailContent.ContentType... contentTypes) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void updateThreadsOption(boolean enabled, HelpersRepository.UpdateOperationListener listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public NetworkManager getNetworkManager() {
        throw new UnsupportedOperationException();
    }

    @Override
    public CommandFutureResult syncFolders() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void attachContext(Context context) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean hasLogin(String login) {
        throw new UnsupportedOperationException();
    }

    @Override
    public ObservableFuture observeAll() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setAccountActive(String login, boolean value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void updateAccountFlag(String login, boolean enabledFlag, Callback callback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void changeAuthType(String login, boolean needRefresh, AccountAuthTypeChangeListener listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public ObservableFuture observeAccounts() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Date getLastSyncDate() {
        throw new UnsupportedOperationException();
    }

    @Override
    public CommandFutureResult translateLetter(TranslateLetterCommand.Params params) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isFeatureAvailableForAccount(String login, BaseMailFeature feature, Object... args) {
        // Checks the feature against a fresh context for that login. An unknown login gives a
        // context with a null profile, and the feature decides what that means.
        return feature.isAvailable(new BaseMailboxContext(getAccount(login)), args);
    }

    @Override
    public void refreshSettings(boolean forceSync, HelpersRepository.UpdateOperationListener listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isAccountAuthorized(MailboxProfile profile) {
        throw new UnsupportedOperationException();
    }

    @Override
    public LoadRepresentationUseCase createRepresentationUseCase(UseCaseAccessor accessor, long id, String login) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void logoutAccount(MailboxProfile profile, LogoutLastAccountListener listener) {
        try {
            // Deleted first, so the account list read below no longer contains this login.
            accounts().deleteById(profile.getLogin());
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
        // The system account with the same login and the app's account type is removed too.
        Authenticator.getAccountManagerWrapper(application)
                .removeAccount(new Account(profile.getLogin(), Authenticator.ACCOUNT_TYPE));
        // Sorted by getAccountsFromDB. If the logged-out account was active, the first remaining
        // profile in that order becomes active.
        List<MailboxProfile> others = getAccountsFromDB();
        // Logging out an account that is not active leaves the active context, the stored login
        // and the listeners untouched.
        if (profile.getLogin().equals(getActiveLogin())) {
            if (others.isEmpty()) {
                // With no account left, the context holds a null profile and the stored login is
                // removed, so a restart also finds no active account.
                mailboxContext = new BaseMailboxContext(null);
                preferences().edit().remove(PREF_ACTIVE_LOGIN).apply();
                notifyContextChanged();
            } else {
                // setAccount saves the profile again, stores its login, notifies the listeners and
                // posts the folder, filter and migration requests for it.
                setAccount(others.get(0));
            }
        }
        // The listener hears false in every branch, whether or not this was the last account.
        listener.onLogout(profile, false);
    }

    @Override
    public void addDataInitializedListener(HelpersRepository.DataInitializedListener listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public CommandFutureResult selectMessage(long id) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setFolderNotExistsListener(OnFolderNotExistsListener listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadThumbnails(ThumbnailsRange range, Callback callback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public MailMessage getMessage(String mailboxName, String messageId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public LoadItemsUseCase createSearchItemsUseCase(UseCaseAccessor accessor, MailboxSearch search, boolean refresh, boolean loadMore) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void updatePushFilter(PushFilter pushFilter, boolean enabled) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void refreshContext(MailboxContext context, Callback callback) {
        throw new UnsupportedOperationException();
    }

    /**
     * This throws. setAccount is the method here that changes the active account.
     */
    @Override
    public void selectAccount(String login) {
        throw new UnsupportedOperationException();
    }

    @Override
    public AccountType getAccountType(String login) {
        throw new UnsupportedOperationException();
    }

    @Override
    public CommandFutureResult deleteMessages(List messageIds) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadSearchResults(String searchId, AccessCallBackHolder holder, FilterParameters parameters, Callback callback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isFeatureAvailable(BaseMailFeature feature, Object... args) {
        // Same check as isFeatureAvailableForAccount but with the active context, which may hold a
        // null profile.
        return feature.isAvailable(getMailboxContext(), args);
    }

    @Override
    public void addAccountsListListener(AccountsListChangeListener listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadFolderThreads(AccessCallBackHolder holder, String folderId, String threadId, String login, Callback callback) {
        throw new UnsupportedOperationException();
    }

    /**
     * Reports the distributor that the system names for the app: the package that installed it,
     * or Google when the system names none.
     */
    @Override
    public void loadSystemProperties(Callback callback) {
        String installer = InstallerDetector.get(application);
        // A null installer gives "google"; any other name is passed on unchanged. For example, an
        // installer package name P is reported as P.
        String distributor = installer == null ? "google" : installer;
        // The callback's listener is cast to GetSystemPropertiesListener, so a callback holding
        // another listener type fails with ClassCastException.
        callback.handle(listener -> ((GetSystemPropertiesListener) listener).onSuccess(distributor));
    }

    @Override
    public Helper getHelper() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void savePushFilter(PushFilter pushFilter, boolean enabled) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadFolders(AccessCallBackHolder holder, String login, Callback callback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void updateSettings(boolean syncMessages, HelpersRepository.UpdateOperationListener listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setMetaThreadsOption(boolean metaThreadsState, String login, MetaThreadsOptionChangeListener listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void updateSendMessageParams(long id, SendMessagePersistParamsImpl params, Callback callback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public CommandFutureResult executeCommandWithResult(Command command) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void removeFolderNotExistsListener(OnFolderNotExistsListener listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void savePin(PinCode pinCode, SavePinListener listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public ObservableFuture observeAccountChanges() {
        throw new UnsupportedOperationException();
    }

    @Override
    public FoldersManager getFoldersManager() {
        // Built once in the constructor, so every caller gets the same instance.
        return foldersManager;
    }

    @Override
    public void clearAccountCache(long accountId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setContext(Context context) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void addAccountsChangeListener(AccountsChangeListener listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void addInitializedListener(Runnable listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void addUserDataListener(UserDataListener listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void checkPin(PinCode pinCode, CheckPinListener listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isDataReady() {
        throw new UnsupportedOperationException();
    }

    @Override
    public ObservableFuture processExtras(Bundle extras) {
        throw new UnsupportedOperationException();
    }

    /**
     * Asks the ad server for the banners of the places; the callback hears its answer on the main
     * thread.
     */
    @Override
    public void loadBanners(AdConfigProvider.OnAdLoadedCallback callback, AdConfigProvider.BannersParams params, List places) {
        submitRequest(new RequestBannersCommand(application, places), cmd -> {
            Object result = cmd.getResult();
            // An OK's data is taken as the banner text and cast to String.
            if (result instanceof CommandStatus.OK) {
                callback.onAdLoaded((String) ((CommandStatus.OK<?>) result).getData());
            } else {
                // Otherwise the failure text is the status data, or the raw result when it is not
                // a CommandStatus, passed through String.valueOf. A null result therefore becomes
                // "null".
                callback.onAdLoadFailed(String.valueOf(result instanceof CommandStatus ? ((CommandStatus<?>) result).getData() : result));
            }
        });
    }

    @Override
    public void loadMessageContent(AccessCallBackHolder holder, HeaderInfo headerInfo, RequestInitiator requestInitiator, Callback callback, SelectMailContent.ContentType... contentTypes) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadMessageList(AccessCallBackHolder holder, String folderId, boolean showAll, Callback callback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void saveSendMessageParams(SendMessagePersistParamsImpl params, Callback callback) {
        try {
            // The outbox row is created synchronously on the caller's thread before anything is
            // sent.
            MailContentProvider.getDataBaseHelper(application, MailContentProvider.AUTHORITY)
                    .getDao(SendMessagePersistParamsImpl.class).create(params);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
        // A null callback is allowed. Otherwise its listener must be a
        // GetSendMessagePersistParamListener and receives the same params object that was stored.
        if (callback != null) {
            callback.handle(listener -> ((GetSendMessagePersistParamListener) listener).onSendParamsLoaded(params));
        }
        // Submitted only after the row exists, and again on every save, always with the app's
        // single notifier from getSendMessageNotifier.
        submitRequest(new SendMessagesCommandGroup(application, getSendMessageNotifier()), null);
    }

    @Override
    public void notifyPinStateChanged(boolean setPin) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void unregisterContentObserver(ContentObserver observer) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void updateUserData(String login, String settings, Callback callback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void checkPermissionsAccess(Permission... permissions) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void clearCache() {
        throw new UnsupportedOperationException();
    }

    @Override
    public ObservableFuture observeCounters() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void saveMessageContent(AccessCallBackHolder holder, MailMessageContent content, Callback callback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void copyFile(File srcFile, File dstFile, Callback callback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public CommandFutureResult requestMessageAction(String login, long messageId, String value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isSyncInProgress() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void deleteAllSendMessageParams(String login) {
        throw new UnsupportedOperationException();
    }

    /**
     * This throws. The stored accounts, each carrying its login, come from getAccountsFromDB.
     */
    @Override
    public Set getLogins() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void removeAccount(String login) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isFolderIdValid(Long id) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean hasPinCode(String login) {
        throw new UnsupportedOperationException();
    }

    @Override
    public CommandFutureResult syncMessages() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setAccountNotifications(String login, boolean selected) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setAccountEnabled(String login, boolean enabled) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void registerObserver(ResourceObserver observer) {
        throw new UnsupportedOperationException();
    }

    @Override
    public ObservableFuture observeMessages() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void forceUpdateThreadsOptionGlobally(String login, boolean enabled, HelpersRepository.UpdateOperationListener listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setLastSyncDate(Date date) {
        throw new UnsupportedOperationException();
    }

    @Override
    public CommandFutureResult refreshMessages(MailboxContext context, List messageIds) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadProfiles(Callback callback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void selectSummaries(String login, SummarizeRepository.DbCallback callback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public MailboxProfile getAccount(String login) {
        // No cache: every call queries the account table.
        return getAccountFromDB(login);
    }

    @Override
    public MailboxProfile getAccountFromDB(String login) {
        try {
            // queryForId returns null for a login with no row. Callers such as
            // isFeatureAvailableForAccount and removeSpamMessages then build a context with a null
            // profile.
            return accounts().queryForId(login);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public int getAccountUnreadCount(String login) {
        int count = 0;
        try {
            // SelectArg binds the login as a query argument rather than placing it in the SQL
            // text.
            for (MailBoxFolder folder : MailContentProvider.getFoldersDao(application).queryForEq(MailBoxFolder.COL_NAME_ACCOUNT, new SelectArg(login))) {
                // the unread mail of spam and trash is not waiting to be read
                if (!MailBoxFolder.TYPE_SPAM.equals(folder.getType()) && !MailBoxFolder.TYPE_TRASH.equals(folder.getType())) {
                    // For example, inbox 5, spam 2 and trash 1 unread count as 5. Folders of every
                    // other type are added.
                    count += folder.getUnreadMessagesCount();
                }
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
        return count;
    }

    @Override
    public List<MailboxProfile> getAccounts() {
        return getAccountsFromDB();
    }

    /**
     * Loads a message of the outbox; the listener gets the completed command.
     */
    public void getSendMessagePersistParams(long id, OnCommandCompleted listener) {
        // The listener receives the finished command and has to read the params from its result
        // itself.
        submitRequest(new SelectSendMessagePersistParamsById(application, id), listener);
    }

    /**
     * The people that the active account has mail from; the listener gets the completed
     * SuggestionsCommand.
     */
    public void getSearchSuggestion(AccessCallBackHolder holder, OnCommandCompleted listener) {
        // Uses the active login at the time of the call, which is null when no account is active.
        submitRequest(new SuggestionsCommand(application, getActiveLogin()), listener);
    }

    /**
     * The active account's folders.
     */
    public List<MailBoxFolder> getRealFolders(AccessCallBackHolder holder) {
        try {
            // With no active account the login argument is null, so the query matches folders
            // whose account column is null.
            return MailContentProvider.getFoldersDao(application).queryForEq(MailBoxFolder.COL_NAME_ACCOUNT, new SelectArg(getActiveLogin()));
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The active account's folder of that id, or null.
     */
    public MailBoxFolder getFolder(AccessCallBackHolder holder, long id) {
        // Scans the active account's folders one by one, so a folder of another account is never
        // found, even when its id matches.
        for (MailBoxFolder folder : getRealFolders(holder)) {
            if (folder.getId() == id) {
                return folder;
            }
        }
        return null;
    }

    /**
     * Search results can be archived: the server archives any account's messages.
     */
    public boolean showArchiveActionInSearch() {
        return true;
    }

    /**
     * Takes a message out of the outbox.
     */
    public void deleteSendMessagePersistParams(long id) {
        // No listener is passed, so the caller learns nothing of the outcome.
        submitRequest(new DeleteSendMessageParamsCmd(application, id), null);
    }

    @Override
    public List<MailboxProfile> getAccountsFromDB() {
        try {
            List<MailboxProfile> profiles = accounts().queryForAll();
            // Sorted by MailboxProfile's natural order. logoutAccount relies on this order to pick
            // the next active account, and getAccounts returns the same list.
            Collections.sort(profiles);
            return profiles;
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String getActiveLogin() {
        MailboxProfile profile = getMailboxContext().getProfile();
        // Goes through getMailboxContext, so the first call may read the preference and the
        // account table.
        return profile == null ? null : profile.getLogin();
    }

    @Override
    public Application getApplicationContext() {
        return application;
    }

    @Override
    public MailCache getCache() {
        throw new UnsupportedOperationException();
    }

    @Override
    public ImapActivationStateProvider getImapActivationStateProvider() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void getMessagesCount(AccessCallBackHolder holder, List<String> folderIds, List<String> logins, boolean unreadOnly, Callback<MessagesCountLoadListener> callback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public ParentalMode getParentalMode(String login) {
        throw new UnsupportedOperationException();
    }

    @Override
    public AccountManagerPinStorage getPinStorage() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void getSenderNamesByIds(AccessCallBackHolder holder, List<String> ids, List<String> logins, Callback<SenderNamesLoadListener> callback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public CommandFutureResult refreshAccount(String login) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void applyPalette(MailPalette palette, String login, Callback callback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void clearPendingOps() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void addContextChangedListener(ContextChangedListener listener) {
        // The list accepts duplicates: a listener added twice is told twice and needs two
        // removals.
        contextChangedListeners.add(listener);
    }

    /**
     * Called only after mailboxContext has been replaced. Each listener gets the field as it
     * stands during the loop.
     */
    private void notifyContextChanged() {
        for (ContextChangedListener listener : contextChangedListeners) {
            listener.onContextChanged(mailboxContext);
        }
    }

    @Override
    public void loadAccount(String login, Callback callback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadMessagesByIds(List ids, Callback callback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void cancelAllRequests() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void uploadPhoto(String url, String filename, Uri filePath, String token, Callback callback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isAllAccountsInAccountManager() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isInitialized() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void lockSync(LockSyncUntil until) {
        throw new UnsupportedOperationException();
    }

    @Override
    public FoldersRepository getFoldersRepository() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadThreadCount(long threadId, Callback callback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getToken() {
        throw new UnsupportedOperationException();
    }

    @Override
    public CommandFutureResult refreshFolders() {
        throw new UnsupportedOperationException();
    }

    @Override
    public CalculateCounterUseCase createCalculateCounterUseCase(AccessCallBackHolder holder) {
        throw new UnsupportedOperationException();
    }

    @Override
    public ObservableFuture observeUserData() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadAddresses(String login, LoadAddressesListener listener) {
        // The command gets default ContactsParams. The listener receives the result cast to List,
        // so a command ending with any other non-null result fails with ClassCastException in the
        // completion callback.
        submitRequest(new ContactsLoadCommand(application, new ContactsLoadCommand.ContactsParams()),
                cmd -> listener.onCompleted((List) cmd.getResult()));
    }

    @Override
    public void loadMessageById(AccessCallBackHolder holder, String messageId, Callback callback, RequestInitiator requestInitiator, SelectMailContent.ContentType... contentTypes) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadThreads(AccessCallBackHolder holder, String folderId, String threadId, String login, Callback callback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void clearCookies(OnCleanCookieListener listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void removeDataInitializedListener(HelpersRepository.DataInitializedListener listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadCloudInfo(MailboxContext context, CloudInfoListener cloudInfoListener, AccessCallBackHolder holder) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void stopSync() {
        throw new UnsupportedOperationException();
    }

    @Override
    public CommandFutureResult markMessagesRead(List messageIds, boolean read) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void saveAttachment(File pathFrom, AttachInformation attachInfo, Callback callback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void summarizeMessage(String login, boolean force, String messageId, int start, int length, SummarizeRepository.Callback callback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void unregisterProfileObserver(MailboxProfileResourceObserver observer) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Helper getSecondaryHelper() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void addSuccessObserver(SuccessObserver observer) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void notifyResourceChanged(Uri... uris) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void removeAccountsChangeListener(AccountsChangeListener listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void savePongUrl(String url, SavePongUrlListener listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public ObservableFuture pushOrder(OrderPush orderPush) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void logoutAll(LogoutLastAccountListener lastAccountListener, LogoutAccountAsyncListener asyncListener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isAccountActive(String login) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void deleteMessagesByIds(AccessCallBackHolder holder, long... ids) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isDataLoading() {
        throw new UnsupportedOperationException();
    }

    @Override
    public CommandFutureResult sanitizeUrl(RequestSanitizeUrlCommand.Params params) {
        throw new UnsupportedOperationException();
    }

    @Override
    public LoadItemsUseCase createFolderItemsUseCase(UseCaseAccessor accessor, Long folderId, boolean refresh, boolean loadMore) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean updateThreadsOptionIfNeeded(String login, boolean enabled, HelpersRepository.UpdateOperationListener listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public ObservableFuture observeMessageIds(List messageIds) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void notifyDataChanged() {
        throw new UnsupportedOperationException();
    }

    @Override
    public CommandFutureResult sendCategoryFeedback(MailCategoryFeedbackCommand.Params params) {
        throw new UnsupportedOperationException();
    }

    @Override
    public ScriptConfig getScriptConfig() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Cancelable loadItemsAsync(List ids, Callback callback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void saveBitmap(Bitmap bitmap, Uri uri, String name) {
        throw new UnsupportedOperationException();
    }

    @Override
    public CommandFutureResult refreshMetaThreads(List<MetaThreadEnableState> states) throws DataManagerAccess.DataManagerNotReadyException, AuthAccessException {
        throw new UnsupportedOperationException();
    }

    @Override
    public ObservableFuture<CommandStatus<?>> refreshUserDataWithoutAuth() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void removeMessageReminder(String messageId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void removeSpamMessages(List<String> messageIds, List<String> logins, boolean removeAll) {
        // The lists are parallel: messageIds[i] belongs to logins[i]. LinkedHashSet keeps each
        // login once, in first-seen order, so one command goes per account. For example, ids [a,
        // b, c] with logins [X, Y, X] send [a, c] for X, then [b] for Y.
        for (String login : new LinkedHashSet<>(logins)) {
            List<String> ids = new ArrayList<>();
            // Walks the whole message list for each distinct login. logins must be at least as
            // long as messageIds, or get(i) throws.
            for (int i = 0; i < messageIds.size(); i++) {
                if (logins.get(i).equals(login)) {
                    ids.add(messageIds.get(i));
                }
            }
            // An unknown login gives a context with a null profile, and the command is still
            // submitted with it.
            MailboxContext context = new BaseMailboxContext(getAccountFromDB(login));
            submitRequest(new RemoveMessagesCmd(application, new ThreadPostBaseParams(context, ids)), null);
        }
    }

    @Override
    public void requestLogoutAll() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void requestSync(Account account, String authority, Bundle extras) {
        // Hands the request straight to the Android sync framework for that account and authority.
        // Nothing is recorded here.
        ContentResolver.requestSync(account, authority, extras);
    }

    @Override
    public void loadAds(AdConfigProvider.OnAdLoadedCallback callback, List bannerPlaces) {
        throw new UnsupportedOperationException();
    }

    @Override
    public ObservableFuture handleIntent(Intent intent) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadSmartReplies(ReplyContainer replyInfo, String email, SmartReplyListener listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public ObservableFuture processIntent(Intent intent) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setAccount(MailboxProfile profile) {
        // Order: store the row, replace the context, store the login, then notify. Listeners
        // therefore see a context whose account is already saved and persisted as active.
        saveAccount(profile);
        mailboxContext = new BaseMailboxContext(profile);
        preferences().edit().putString(PREF_ACTIVE_LOGIN, profile.getLogin()).apply();
        notifyContextChanged();
        // Captured so the posted commands use the account chosen now, even if another setAccount
        // replaces the field before they run.
        MailboxContext signedIn = mailboxContext;
        // The folders first: the filter sync names each filter's folder from them.
        mainThread.post(() -> {
            submitRequest(new FolderSyncCommand(application, signedIn), null);
            submitRequest(new FilterSyncCommand(application, signedIn), null);
            // Submitted after the folder and filter syncs in the same posted task. It uses the
            // login and the account manager wrapper rather than the captured context.
            submitRequest(new RequestMigrantCommand(MigrantApi.Companion.create(application),
                    Authenticator.getAccountManagerWrapper(application), profile.getLogin()), null);
        });
    }

    @Override
    public void setMessageRemindTime(String messageId, long time) {
        throw new UnsupportedOperationException();
    }

    @Override
    public ObservableFuture submitRequest(Command command, OnCommandCompleted listener) {
        // All commands of this class pass through here to the one executor. Callers pass a null
        // listener when they need no result, and the returned future is what changeAvatar cancels.
        return commandExecutor.submit(command, listener);
    }

    @Override
    public void refreshAttachLinks(AccessCallBackHolder holder, Callback callback, Collection attachments, String login) {
        throw new UnsupportedOperationException();
    }

    @Override
    public ParentalMode getActiveParentalMode() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setContextActive(MailboxContext context, boolean active) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String resolveLogin(String login) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getLastLogin() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void resetAccount(String login) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void resetSyncState() {
        // Only submits the push-filter sync command, with no listener. Nothing else is cleared
        // here.
        submitRequest(new RequestSyncPushFiltersCmd(application), null);
    }

    @Override
    public void unregisterObserver(ResourceObserver observer) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isDatabaseReady() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setTransactionFlag(MailItemTransactionCategory category, String selectedAccount, boolean flagValue) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadSmartReplyInfo(ReplyContainer replyInfo, SmartReplyListener listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void cleanupCache() {
        throw new UnsupportedOperationException();
    }

    @Override
    public ObservableFuture observeFolders() {
        throw new UnsupportedOperationException();
    }

    @Override
    public DeleteAccountRepository getDeleteAccountRepository() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setAccountVisible(MailboxProfile profile, boolean visible) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void getAccountInfo(String email, Callback callback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void resetDatabase() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadFolder(AccessCallBackHolder holder, String folderId, String login, Callback callback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public PersonalDataProcessingManager getPersonalDataProcessingManager() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isMetaThreadsEnabled(String login) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void removeContextChangedListener(ContextChangedListener listener) {
        // Removes one occurrence, so a listener added twice stays registered once.
        contextChangedListeners.remove(listener);
    }

    @Override
    public void forceUpdateThreadsOption(String login, boolean enabled, HelpersRepository.UpdateOperationListener listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean updateMetaThreadsOption(String login, boolean enabled, HelpersRepository.UpdateOperationListener listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public CommandFutureResult restoreMessages(List messageIds) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Cancelable executeWithProgress(MailboxContext profile, String folderId, ProgressListener progressListener, OnCommandCompleted listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isOfflineMode() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isImapAccount(String login) {
        throw new UnsupportedOperationException();
    }

    @Override
    public CommandFutureResult refreshCounters() {
        throw new UnsupportedOperationException();
    }
}
