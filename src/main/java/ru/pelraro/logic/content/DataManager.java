/*
 * Declares the single entry point the mail client uses for accounts, folders, messages, threads,
 * search, attachments, sync, pin codes, push filters, ads and settings. By extending
 * MailboxContextProvider and ActiveProfileManager, the same object also provides the mailbox
 * context and the active profile. Results come back in one of three shapes: a returned
 * CommandFutureResult or ObservableFuture, a Callback<T> whose handle method receives a Call<T>
 * that delivers a listener of type T, or one of the listener interfaces nested at the end. Most
 * loaders take an AccessCallBackHolder as their first argument, and the nested listeners fix which
 * success and error events each operation can report.
 */
package ru.pelraro.logic.content;

import android.accounts.Account;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

import ru.pelraro.ads.model.source.remote.AdConfigProvider;
import ru.pelraro.arbiter.SuccessObserver;
import ru.pelraro.auth.AccountType;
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
import ru.pelraro.data.dao.ResourceObservable;
import ru.pelraro.data.dao.ResourceObserver;
import ru.pelraro.data.entities.Filter;
import ru.pelraro.data.entities.MailMessage;
import ru.pelraro.data.entities.MailMessageContent;
import ru.pelraro.data.entities.MailThread;
import ru.pelraro.data.entities.MailboxProfile;
import ru.pelraro.data.entities.MailboxSearch;
import ru.pelraro.data.entities.RecentMailboxSearch;
import ru.pelraro.data.entities.SendMessagePersistParamsImpl;
import ru.pelraro.data.entities.SmartReplyInfo;
import ru.pelraro.error_resolver.interceptor.CommandFutureResult;
import ru.pelraro.filemanager.thumbsource.ThumbnailSource;
import ru.pelraro.js.config.MailPalette;
import ru.pelraro.js.config.ScriptConfig;
import ru.pelraro.logic.child.ParentalMode;
import ru.pelraro.logic.cmd.UndoController;
import ru.pelraro.logic.content.impl.FoldersRepository;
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
import ru.pelraro.mailbox.cmd.Cancelable;
import ru.pelraro.mailbox.content.ConfigurationContent;
import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandStatus;
import ru.pelraro.mailbox.cmd.ExecutorSelector;
import ru.pelraro.mailbox.cmd.ObservableFuture;
import ru.pelraro.mailbox.cmd.OnCommandCompleted;
import ru.pelraro.mailbox.cmd.ProgressListener;
import ru.pelraro.pin.AccountManagerPinStorage;
import ru.pelraro.pin.PinCode;
import ru.pelraro.pin.check.CheckPinListener;
import ru.pelraro.pin.check.SavePinListener;
import ru.pelraro.ui.fragments.mailbox.DeleteAccountRepository;
import ru.pelraro.ui.fragments.mailbox.FilterParameters;
import ru.pelraro.ui.fragments.mailbox.fastreply.ReplyContainer;
import ru.pelraro.util.push.OrderPush;

/**
 * Many methods take raw List, Collection, Set or Map types and an unparameterised Callback, so the
 * compiler does not catch a wrong element or listener type; callers must match what each
 * implementation expects.
 */
public interface DataManager extends MailboxContextProvider, ActiveProfileManager {
    /**
     * Reports through three separate listeners rather than one: LogoutLastAccountListener.onLogout
     * gets a profile and a boolean, while LogoutAccountAsyncListener.onLogoutCompleted and
     * OnCompleteListener.onCompleted carry no data. logoutAll takes only the first two listeners,
     * and logoutAccount only the first.
     */
    void logoutAccounts(List profiles, LogoutLastAccountListener lastAccountListener,
            LogoutAccountAsyncListener asyncListener, OnCompleteListener completeListener);

    /**
     * Addresses the message by local row id plus folder id and returns nothing. The content
     * arrives only through SelectMailContentListener.onMessageContent, and that interface has no
     * error method, so the listener cannot be told about a failure.
     */
    void loadMailContent(AccessCallBackHolder holder, String folderId, long rowId, SelectMailContentListener listener);

    CommandFutureResult getCommandFutureResult();

    void refreshAll(Callback callback);

    void selectSummary(String login, String messageId, SummarizeRepository.DbCallback callback);

    String getFolderName(String folderId);

    boolean isAccountSyncEnabled(String login);

    boolean isPushEnabled(String login);

    void updateUserSetting(String login, String value, Callback callback);

    /**
     * Like the other observe* methods, returns a raw ObservableFuture that the caller subscribes
     * to, instead of taking a listener argument.
     */
    ObservableFuture observeProfile(String login);

    UserMailCloudInfo getCloudInfo(MailboxContext context);

    /**
     * Takes the source as a content Uri and the destination as a File, whereas saveAttachment
     * takes a File source and no target path.
     */
    void uploadAttach(Uri pathFrom, File targetFile, AttachInformation attachInformation, Callback callback);

    /**
     * Requires a LinkedHashMap rather than any Map, so the caller passes an insertion-ordered
     * collection of addresses; the outcome arrives as a single Result through
     * TaxiAddressesListener.onTaxiAddresses.
     */
    void loadTaxiAddresses(LinkedHashMap addresses, String login, MetaTaxi metaTaxi, TaxiAddressesListener listener);

    /**
     * Takes three raw lists (urls, file ids and field names) and hands one adapted list to
     * AdaptAttachmentsCallback.onAdapted. The ContentResolver is supplied by the caller rather
     * than taken from the attached context.
     */
    void adaptAttachments(ContentResolver contentResolver, List urls, List fileIds, List fieldNames,
            AdaptAttachmentsCallback callback);

    /**
     * Returns a Cancelable so the caller can abort the work started for this Callback.
     */
    Cancelable runCancelable(Callback callback);

    void addRecentSearch(RecentMailboxSearch search);

    ResourceObservable getResourceObservable();

    void cleanupCommands();

    /**
     * OnCompleteStatusListener only distinguishes success from error; neither method carries a
     * status value or a cause.
     */
    void updateStatus(String login, OnCompleteStatusListener onCompleteListener);

    /**
     * Unlike most loaders here, returns the MailThread directly rather than through a callback, so
     * the caller gets the result synchronously.
     */
    MailThread loadThread(AccessCallBackHolder holder, String threadId);

    void clearLogin(String login);

    boolean hasAccount(String login);

    /**
     * Takes local message ids, server message ids and thread ids as three separate raw lists, and
     * returns a CommandFutureResult for the caller to observe instead of taking a callback.
     */
    CommandFutureResult moveMessages(String folderId, List messageIds, List serverMessageIds, List threadIds);

    void loadMessages(AccessCallBackHolder holder, String folderId, Callback callback);

    void resetState();

    void loadFolderMessages(AccessCallBackHolder holder, String mailboxName, String folderId, String login,
            Callback callback);

    /**
     * Has no callback and no return value, so the caller gets no signal of when or whether the
     * flag was stored.
     */
    void setMessageFlag(long messageId, String flagName, boolean flagValue);

    void removeUserDataListener(UserDataListener listener);

    CommandFutureResult searchMessages(FilterParameters parameters);

    void updateMessageFlags(AccessCallBackHolder holder, String folderId, String threadId, String login,
            Callback callback);

    void deleteFile(File file);

    /**
     * Returns the count synchronously as an int. In contrast, getMessagesCount works over several
     * folders and logins and reports total and unread counts asynchronously through
     * MessagesCountLoadListener.
     */
    int countMessages(AccessCallBackHolder holder, long folderId);

    boolean isAnyAccountLoggedIn();

    void registerContentObserver(ContentObserver observer);

    /**
     * Addresses a single thumbnail by int position, while loadThumbnails takes a ThumbnailsRange;
     * results arrive through the Callback.
     */
    void loadThumbnail(int position, ThumbnailSource source, Callback callback);

    void saveAccount(MailboxProfile profile);

    /**
     * The trailing ContentType varargs may be empty, since Java then passes a zero-length array.
     * The result arrives through OnGetMessageCompleteListener, whose onError carries a
     * holdContentBuilder flag.
     */
    void loadMessage(AccessCallBackHolder holder, HeaderInfo headerInfo, RequestInitiator requestInitiator,
            OnGetMessageCompleteListener listener, SelectMailContent.ContentType... contentTypes);

    /**
     * Combines a ProgressListener for intermediate progress, a Callback for completion, and a
     * returned Cancelable to abort the download.
     */
    Cancelable downloadAttachments(Collection attachments, String linkToken, String sidToken, Uri pathTo,
            ProgressListener progressListener, Callback callback);

    void loadSearch(String searchId, AccessCallBackHolder holder, FilterParameters parameters, String login,
            Callback callback);

    /**
     * Pairs with unregisterProfileObserver; registerObserver and registerContentObserver pair with
     * their own unregister methods in the same way. Each registration must be undone through its
     * matching counterpart.
     */
    void registerProfileObserver(MailboxProfileResourceObserver observer);

    boolean hasAccountLogin(String login);

    /**
     * Takes no login, unlike isAccountSyncEnabled(login), which is queried per account.
     */
    void setSyncEnabled(boolean enabled);

    /**
     * Carries an extra fromSettings flag that requestSync, with otherwise the same Account,
     * authority and Bundle parameters, does not have.
     */
    void requestAccountSync(Account account, String authority, Bundle extras, boolean fromSettings);

    ObservableFuture observeAccount(String login);

    MailEntityRepositoryFactory getEntityRepositoryFactory();

    void loadMessageThreads(AccessCallBackHolder holder, String folderId, String threadId, String login,
            Callback callback);

    UndoController getUndoController();

    /**
     * Returns a future, whereas loadProfiles and loadAccount report through a Callback.
     */
    CommandFutureResult loadAccounts();

    boolean isAccountLoggedIn(MailboxProfile profile);

    boolean isContextActive(MailboxContext context);

    /**
     * The refresh flag selects a refresh on creation. The search and folder variants add a
     * loadMore flag, and the folder variant takes a boxed Long folderId that may be null.
     */
    LoadItemsUseCase createThreadItemsUseCase(UseCaseAccessor accessor, String threadId, boolean refresh);

    /**
     * One of three ways to run a Command. This one takes a holder and a Callback and returns a
     * Cancelable, executeCommandWithResult returns a CommandFutureResult, and submitRequest takes
     * an OnCommandCompleted and returns an ObservableFuture.
     */
    Cancelable executeCommand(AccessCallBackHolder holder, Command command, Callback callback);

    /**
     * The argument order differs from its siblings: here Callback comes before RequestInitiator,
     * while loadMessageContent and loadMessage put RequestInitiator first. Keep this in mind when
     * switching between the calls.
     */
    void loadMailHeader(AccessCallBackHolder holder, HeaderInfo headerInfo, Callback callback,
            RequestInitiator requestInitiator, SelectMailContent.ContentType... contentTypes);

    void updateThreadsOption(boolean enabled, HelpersRepository.UpdateOperationListener listener);

    NetworkManager getNetworkManager();

    CommandFutureResult syncFolders();

    void attachContext(Context context);

    boolean hasLogin(String login);

    ObservableFuture observeAll();

    void setAccountActive(String login, boolean value);

    void updateAccountFlag(String login, boolean enabledFlag, Callback callback);

    /**
     * AccountAuthTypeChangeListener receives the login and the isOauth flag on both success and
     * failure, so one listener can serve several accounts.
     */
    void changeAuthType(String login, boolean needRefresh, AccountAuthTypeChangeListener listener);

    ObservableFuture observeAccounts();

    Date getLastSyncDate();

    CommandFutureResult translateLetter(TranslateLetterCommand.Params params);

    /**
     * Per-account form of isFeatureAvailable. The Object varargs are passed on unchecked, so the
     * feature and the extra arguments must agree by convention.
     */
    boolean isFeatureAvailableForAccount(String login, BaseMailFeature feature, Object... args);

    void refreshSettings(boolean forceSync, HelpersRepository.UpdateOperationListener listener);

    boolean isAccountAuthorized(MailboxProfile profile);

    /**
     * Takes a primitive long id together with a login, unlike the item use cases, which take a
     * UseCaseAccessor plus refresh flags.
     */
    LoadRepresentationUseCase createRepresentationUseCase(UseCaseAccessor accessor, long id, String login);

    void logoutAccount(MailboxProfile profile, LogoutLastAccountListener listener);

    void addDataInitializedListener(HelpersRepository.DataInitializedListener listener);

    CommandFutureResult selectMessage(long id);

    void setFolderNotExistsListener(OnFolderNotExistsListener listener);

    void loadThumbnails(ThumbnailsRange range, Callback callback);

    /**
     * Synchronous lookup by mailbox name and message id, with no holder or callback.
     */
    MailMessage getMessage(String mailboxName, String messageId);

    LoadItemsUseCase createSearchItemsUseCase(UseCaseAccessor accessor, MailboxSearch search, boolean refresh,
            boolean loadMore);

    /**
     * Shares its parameters with savePushFilter; both take a PushFilter and an enabled flag and
     * report nothing back.
     */
    void updatePushFilter(PushFilter pushFilter, boolean enabled);

    void refreshContext(MailboxContext context, Callback callback);

    void selectAccount(String login);

    AccountType getAccountType(String login);

    CommandFutureResult deleteMessages(List messageIds);

    void loadSearchResults(String searchId, AccessCallBackHolder holder, FilterParameters parameters,
            Callback callback);

    boolean isFeatureAvailable(BaseMailFeature feature, Object... args);

    void addAccountsListListener(AccountsListChangeListener listener);

    void loadFolderThreads(AccessCallBackHolder holder, String folderId, String threadId, String login,
            Callback callback);

    void loadSystemProperties(Callback callback);

    Helper getHelper();

    void savePushFilter(PushFilter pushFilter, boolean enabled);

    void loadFolders(AccessCallBackHolder holder, String login, Callback callback);

    void updateSettings(boolean syncMessages, HelpersRepository.UpdateOperationListener listener);

    /**
     * Reports through MetaThreadsOptionChangeListener. updateMetaThreadsOption instead returns a
     * boolean immediately and takes an UpdateOperationListener.
     */
    void setMetaThreadsOption(boolean metaThreadsState, String login, MetaThreadsOptionChangeListener listener);

    void updateSendMessageParams(long id, SendMessagePersistParamsImpl params, Callback callback);

    CommandFutureResult executeCommandWithResult(Command command);

    void removeFolderNotExistsListener(OnFolderNotExistsListener listener);

    /**
     * Pin storage and checking are asynchronous through SavePinListener and CheckPinListener;
     * hasPinCode is the synchronous per-login query.
     */
    void savePin(PinCode pinCode, SavePinListener listener);

    ObservableFuture observeAccountChanges();

    FoldersManager getFoldersManager();

    void clearAccountCache(long accountId);

    void setContext(Context context);

    void addAccountsChangeListener(AccountsChangeListener listener);

    void addInitializedListener(Runnable listener);

    void addUserDataListener(UserDataListener listener);

    void checkPin(PinCode pinCode, CheckPinListener listener);

    boolean isDataReady();

    /**
     * Like handleIntent and processIntent, returns an ObservableFuture so the caller can wait for
     * the extras to be handled.
     */
    ObservableFuture processExtras(Bundle extras);

    void loadBanners(AdConfigProvider.OnAdLoadedCallback callback, AdConfigProvider.BannersParams params,
            List places);

    void loadMessageContent(AccessCallBackHolder holder, HeaderInfo headerInfo, RequestInitiator requestInitiator,
            Callback callback, SelectMailContent.ContentType... contentTypes);

    void loadMessageList(AccessCallBackHolder holder, String folderId, boolean showAll, Callback callback);

    void saveSendMessageParams(SendMessagePersistParamsImpl params, Callback callback);

    void notifyPinStateChanged(boolean setPin);

    void unregisterContentObserver(ContentObserver observer);

    void updateUserData(String login, String settings, Callback callback);

    /**
     * Varargs, so it may be called with any number of Permission values, including none.
     */
    void checkPermissionsAccess(Permission... permissions);

    void clearCache();

    ObservableFuture observeCounters();

    void saveMessageContent(AccessCallBackHolder holder, MailMessageContent content, Callback callback);

    void copyFile(File srcFile, File dstFile, Callback callback);

    CommandFutureResult requestMessageAction(String login, long messageId, String value);

    boolean isSyncInProgress();

    void deleteAllSendMessageParams(String login);

    Set getLogins();

    void removeAccount(String login);

    /**
     * Takes a boxed Long, so a null id can be passed.
     */
    boolean isFolderIdValid(Long id);

    boolean hasPinCode(String login);

    CommandFutureResult syncMessages();

    void setAccountNotifications(String login, boolean selected);

    void setAccountEnabled(String login, boolean enabled);

    void registerObserver(ResourceObserver observer);

    ObservableFuture observeMessages();

    void forceUpdateThreadsOptionGlobally(String login, boolean enabled,
            HelpersRepository.UpdateOperationListener listener);

    void setLastSyncDate(Date date);

    CommandFutureResult refreshMessages(MailboxContext context, List messageIds);

    void loadProfiles(Callback callback);

    void selectSummaries(String login, SummarizeRepository.DbCallback callback);

    MailboxProfile getAccount(String login);

    MailboxProfile getAccountFromDB(@NotNull String login);

    int getAccountUnreadCount(String login);

    List<MailboxProfile> getAccounts();

    List<MailboxProfile> getAccountsFromDB();

    String getActiveLogin();

    Application getApplicationContext();

    MailCache getCache();

    ImapActivationStateProvider getImapActivationStateProvider();

    /**
     * One of the few typed callbacks: T is fixed to MessagesCountLoadListener, so the compiler
     * checks the listener type. The folderIds and logins lists are generic String lists.
     */
    void getMessagesCount(AccessCallBackHolder holder, List<String> folderIds, List<String> logins, boolean unreadOnly,
            Callback<MessagesCountLoadListener> callback);

    ParentalMode getParentalMode(String login);

    AccountManagerPinStorage getPinStorage();

    /**
     * Typed like getMessagesCount; the names come back as a String array through
     * onSenderNamesLoaded, or onSenderNamesLoadFailed is called.
     */
    void getSenderNamesByIds(AccessCallBackHolder holder, List<String> ids, List<String> logins,
            Callback<SenderNamesLoadListener> callback);

    CommandFutureResult refreshAccount(String login);

    void applyPalette(MailPalette palette, String login, Callback callback);

    void clearPendingOps();

    void addContextChangedListener(ContextChangedListener listener);

    void loadAccount(String login, Callback callback);

    void loadMessagesByIds(List ids, Callback callback);

    void cancelAllRequests();

    void uploadPhoto(String url, String filename, Uri filePath, String token, Callback callback);

    boolean isAllAccountsInAccountManager();

    boolean isInitialized();

    /**
     * Takes a LockSyncUntil, whose getLockFuture supplies the ObservableFuture tied to this lock.
     */
    void lockSync(LockSyncUntil until);

    FoldersRepository getFoldersRepository();

    void loadThreadCount(long threadId, Callback callback);

    String getToken();

    CommandFutureResult refreshFolders();

    /**
     * Takes an AccessCallBackHolder rather than the UseCaseAccessor the other create*UseCase
     * methods use.
     */
    CalculateCounterUseCase createCalculateCounterUseCase(AccessCallBackHolder holder);

    ObservableFuture observeUserData();

    void loadAddresses(String login, LoadAddressesListener listener);

    void loadMessageById(AccessCallBackHolder holder, String messageId, Callback callback,
            RequestInitiator requestInitiator, SelectMailContent.ContentType... contentTypes);

    void loadThreads(AccessCallBackHolder holder, String folderId, String threadId, String login,
            Callback callback);

    void clearCookies(OnCleanCookieListener listener);

    void removeDataInitializedListener(HelpersRepository.DataInitializedListener listener);

    /**
     * Puts the holder last, unlike most loaders. getCloudInfo is the synchronous counterpart that
     * returns UserMailCloudInfo directly.
     */
    void loadCloudInfo(MailboxContext context, CloudInfoListener cloudInfoListener, AccessCallBackHolder holder);

    void stopSync();

    CommandFutureResult markMessagesRead(List messageIds, boolean read);

    void saveAttachment(File pathFrom, AttachInformation attachInfo, Callback callback);

    /**
     * start and length are plain ints that select a span of the message. The force flag and the
     * SummarizeRepository.Callback are passed alongside them.
     */
    void summarizeMessage(String login, boolean force, String messageId, int start, int length,
            SummarizeRepository.Callback callback);

    void unregisterProfileObserver(MailboxProfileResourceObserver observer);

    Helper getSecondaryHelper();

    void addSuccessObserver(SuccessObserver observer);

    /**
     * Varargs of Uri, so one call can announce several changed resources, or none.
     */
    void notifyResourceChanged(Uri... uris);

    void removeAccountsChangeListener(AccountsChangeListener listener);

    void savePongUrl(String url, SavePongUrlListener listener);

    ObservableFuture pushOrder(OrderPush orderPush);

    void logoutAll(LogoutLastAccountListener lastAccountListener, LogoutAccountAsyncListener asyncListener);

    boolean isAccountActive(String login);

    /**
     * Takes long varargs of ids and returns nothing, whereas deleteMessages takes a raw list and
     * returns a CommandFutureResult.
     */
    void deleteMessagesByIds(AccessCallBackHolder holder, long... ids);

    boolean isDataLoading();

    CommandFutureResult sanitizeUrl(RequestSanitizeUrlCommand.Params params);

    LoadItemsUseCase createFolderItemsUseCase(UseCaseAccessor accessor, Long folderId, boolean refresh,
            boolean loadMore);

    /**
     * Returns a boolean synchronously in addition to reporting through the listener;
     * forceUpdateThreadsOption is the void variant.
     */
    boolean updateThreadsOptionIfNeeded(String login, boolean enabled,
            HelpersRepository.UpdateOperationListener listener);

    ObservableFuture observeMessageIds(List messageIds);

    void notifyDataChanged();

    CommandFutureResult sendCategoryFeedback(MailCategoryFeedbackCommand.Params params);

    ScriptConfig getScriptConfig();

    Cancelable loadItemsAsync(List ids, Callback callback);

    void saveBitmap(Bitmap bitmap, Uri uri, String name);

    /**
     * The only method here that declares checked exceptions. Callers must handle
     * DataManagerNotReadyException and AuthAccessException before any future is returned.
     */
    CommandFutureResult refreshMetaThreads(List<MetaThreadEnableState> states)
            throws DataManagerAccess.DataManagerNotReadyException, AuthAccessException;

    /**
     * Unlike the raw observe* methods, the future is typed as ObservableFuture<CommandStatus<?>>.
     */
    ObservableFuture<CommandStatus<?>> refreshUserDataWithoutAuth();

    void removeMessageReminder(String messageId);

    /**
     * Takes parallel String lists of message ids and logins, plus a removeAll flag.
     */
    void removeSpamMessages(List<String> messageIds, List<String> logins, boolean removeAll);

    void requestLogoutAll();

    void requestSync(Account account, String authority, Bundle extras);

    void loadAds(AdConfigProvider.OnAdLoadedCallback callback, List bannerPlaces);

    ObservableFuture handleIntent(Intent intent);

    void loadSmartReplies(ReplyContainer replyInfo, String email, SmartReplyListener listener);

    ObservableFuture processIntent(Intent intent);

    void setAccount(MailboxProfile profile);

    void setMessageRemindTime(String messageId, long time);

    ObservableFuture submitRequest(Command command, OnCommandCompleted listener);

    void refreshAttachLinks(AccessCallBackHolder holder, Callback callback, Collection attachments, String login);

    ParentalMode getActiveParentalMode();

    void setContextActive(MailboxContext context, boolean active);

    String resolveLogin(String login);

    String getLastLogin();

    void resetAccount(String login);

    void resetSyncState();

    void unregisterObserver(ResourceObserver observer);

    boolean isDatabaseReady();

    void setTransactionFlag(MailItemTransactionCategory category, String selectedAccount, boolean flagValue);

    void loadSmartReplyInfo(ReplyContainer replyInfo, SmartReplyListener listener);

    void cleanupCache();

    ObservableFuture observeFolders();

    DeleteAccountRepository getDeleteAccountRepository();

    void setAccountVisible(MailboxProfile profile, boolean visible);

    void getAccountInfo(String email, Callback callback);

    void resetDatabase();

    void loadFolder(AccessCallBackHolder holder, String folderId, String login, Callback callback);

    PersonalDataProcessingManager getPersonalDataProcessingManager();

    boolean isMetaThreadsEnabled(String login);

    void removeContextChangedListener(ContextChangedListener listener);

    void forceUpdateThreadsOption(String login, boolean enabled, HelpersRepository.UpdateOperationListener listener);

    boolean updateMetaThreadsOption(String login, boolean enabled, HelpersRepository.UpdateOperationListener listener);

    CommandFutureResult restoreMessages(List messageIds);

    /**
     * Combines a ProgressListener with an OnCommandCompleted and returns a Cancelable; the
     * parameter named profile is typed MailboxContext.
     */
    Cancelable executeWithProgress(MailboxContext profile, String folderId, ProgressListener progressListener,
            OnCommandCompleted listener);

    boolean isOfflineMode();

    boolean isImapAccount(String login);

    CommandFutureResult refreshCounters();

    void updateAccount(MailboxProfile profile);

    default boolean isFeatureEnabled(BaseMailFeature feature, Object... args) {
        return isFeatureAvailable(feature, args);
    }

    default boolean isFeatureEnabledForLogin(String login, BaseMailFeature feature, Object... args) {
        return isFeatureAvailableForAccount(login, feature, args);
    }

    /**
     * The account's mail filters, as the last filter sync stored them.
     */
    void getFilters(String login, GetFiltersListener listener);

    /**
     * Turns a filter on or off on the server, then stores it; the listener gets the filter's id, and
     * with a refusal (the server has no such filter) the refused ids.
     */
    void setFilterEnabled(Filter filter, boolean enabled, UpdateFilterListener listener);

    void setThreadsEnabled(String login, boolean enabled, HelpersRepository.UpdateOperationListener listener);

    void onThreadsStateChanged(String login);

    /**
     * Told of the configuration that the configuration load acquired.
     */
    interface ConfigurationAcquiredListener {
        void onConfigurationAcquired(ConfigurationContent configuration);
    }

    interface AdaptAttachmentsCallback {
        void onAdapted(List adapted);
    }

    interface LogoutAccountAsyncListener {
        void onLogoutCompleted();
    }

    /**
     * onStarted hands over the ExecutorSelector, and onStopped carries nothing.
     */
    interface RequestArbiterStateListener {
        void onStarted(ExecutorSelector selector);

        void onStopped();
    }

    /**
     * Declares no methods, so implementing it adds no callbacks; the same holds for
     * DeleteAccountListener, ChangeAvatarListener, SetPersonalDataProcessingListener,
     * GetSearchSuggestionsListener, LoadAssetsListener and TokenFromAimSidStatus.
     */
    public interface GetVkCountersInfoListener {

    }

    interface LoadAliasesListener {
        void onCompleted(List aliases);
    }

    public interface CloudInfoListener {
        void onCloudInfoLoaded(UserMailCloudInfo mailCloudInfo);

        void onError();
    }

    public interface LoadThreadRepresentationsListener {
        void onError();

        void onSuccess(List representations);
    }

    interface SavePongUrlListener {
        void onSuccess();
    }

    public interface HeaderEventListener {

        /**
         * The requeue flag on onError tells the implementer, alongside the HeaderEventError,
         * whether the event is to be retried.
         */
        void onError(HeaderEventError headerEventError, boolean requeue);

        void onSuccess(long messageId);
    }

    interface MoveAttachListener {

        void onAttachMoved(File pathFrom);

        void onError();
    }

    interface TaxiAddressesListener {
        void onTaxiAddresses(Result result);
    }

    interface SmartReplyListener {
        void onSmartReply(ReplyContainer replyContainer, SmartReplyInfo info);
    }

    public interface SaveWebViewImageListener {
        void onImageSaved(Uri attachUri);

        void onError();
    }

    interface LoadAttachListener {
        void onStarted();

        void onLoaded(Map attachments);

        void onError();
    }

    interface SendMessageListener {

        void onMessageSent(SendMessagePersistParamsImpl params);

        void onError();
    }

    interface DeleteAccountListener {

    }

    interface AccountActionListener {

        void onActionError(RequestError error);

        void onActionProgress(String email, int progress, int max);
    }

    /**
     * onError carries holdContentBuilder, so the implementer is told whether to keep its content
     * builder after the failure.
     */
    public interface OnGetMessageCompleteListener {
        void onMessageContent(MailMessageContent messageContent);

        void onError(boolean holdContentBuilder);
    }

    interface ShareAppListener {

        void onError();

        void onSuccess();
    }

    interface GetSendMessagePersistParamListener {

        void onSendParamsLoaded(SendMessagePersistParamsImpl params);

        void onError();
    }

    interface ConfirmNewPhoneListener {
        void onPhoneConfirmError(RequestError error);

        void onSuccess(String phoneNumber);
    }

    interface CheckPhoneConfirmListener {
        void onPhoneCheckError(RequestError error);

        void onSuccess(String phoneNumber);
    }

    interface UpdateFilterListener {
        void onFilterUpdated(List failedFilterIds, String filterId);

        void onFilterUpdateRejected(List failedFilterIds, String filterId);
    }

    interface CreateFilterListener {

        void onFilterCreated(String failedFilterId);

        void onFilterCreationStarted(String failureMessage);

        void onError(String filterIds);

        void onSuccess(List filterIds);
    }

    interface ChangeAvatarListener {

    }

    interface ChangeNameListener {
        void onError(String failureReason);

        void onSuccess();
    }

    interface AgreeReceiveNewslettersListener {
        void onError();

        void onSuccess();
    }

    interface SetPersonalDataProcessingListener {

    }

    interface TerminateSessionListener {

        void onSessionTerminated(String deviceId);

        void onError(String failureMessage);

        void onSuccess();
    }

    interface DeleteFilterListener {
        void onError(String filterIds);

        void onSuccess();
    }

    interface ChangeFolderListener {
        void onFolderChanged(String failedFilterId);

        void onError(String folderName);

        void onSuccess();
    }

    interface SaveAttachToCloudListener {

        void onAttachSavedToCloud(List ids, String cloudFolder);

        void onCloudSaveStarted();

        void onError();
    }

    interface RefreshAttachLinksListener {
        void onError();

        void onSuccess(List attachments);
    }

    interface GetSearchSuggestionsListener {
    }

    interface GetMailMessageListener {
        void onMessageRequested();

        void onMessageContent(MailMessageContent messageContent);

        void onError();
    }

    interface GetMailMessageContentListener {

        void onMessageContent(MailMessageContent messageContent);

        void onError();
    }

    interface GetMailMessageHeaderListener {

        void onError();

        void onSuccess(MailMessage message);
    }

    interface OnCompleteStatusListener {
        void onError();

        void onSuccess();
    }

    public interface OnCleanCookieListener {
        void onCompleted();

        void onError(final Exception e);
    }

    interface OnCompleteListener {
        void onCompleted();
    }

    interface Call<T> {
        void call(@NonNull T value);
    }

    /**
     * handle receives a Call<T> rather than a result value, so the implementation decides when,
     * and through which listener method, the outcome is delivered.
     */
    interface Callback<T> {
        void handle(Call<T> callback);
    }

    interface MessagesCountLoadListener {

        void onMessagesCountLoadFailed();

        void onMessagesCountLoaded(int totalMessages, int totalUnread);
    }

    interface SenderNamesLoadListener {
        void onSenderNamesLoadFailed();

        void onSenderNamesLoaded(String[] senders);
    }

    public interface OnFolderNotExistsListener {
        void onFolderNotExists();
    }

    public interface AccountsListChangeListener {
        void onAccountAdded(MailboxProfile account);

        void onAccountRemoved(MailboxProfile account);
    }

    interface UserDataListener {
        void onUserDataRefreshed(@NonNull MailboxProfile context, @NonNull GetUserDataResult userDataPush);
    }

    interface AccountsChangeListener {
        void onAccountLoggedIn(@NonNull MailboxProfile profile);

        void onAccountLoggedOut(MailboxProfile profile);
    }

    interface MetaThreadsOptionChangeListener {
        void onOptionChanged(boolean enabled);

        void onOptionChangeFailed();
    }

    public interface ContextChangedListener {
        void onContextChanged(MailboxContext mailboxProfile);
    }

    interface AccountAuthTypeChangeListener {
        void onAuthTypeChanged(String login, boolean isOauth);

        void onAuthTypeChangeFailed(String login, boolean isOauth);
    }

    interface LoadAddressesListener {
        /**
         * The default no-op body means only onCompleted must be implemented. Because onCompleted
         * is then the single abstract method, a lambda can implement this listener.
         */
        default void onAddressesLoaded(List hintContacts) {
        }

        void onCompleted(List allContacts);
    }

    interface LockSyncUntil<T> {
        /**
         * T does not appear in getLockFuture, whose future is raw.
         */
        ObservableFuture getLockFuture();
    }

    interface LogoutLastAccountListener {
        /**
         * The boolean arrives next to the logged-out profile on each call.
         */
        void onLogout(final MailboxProfile profile, boolean then);
    }

    interface LoadAssetsListener {
    }

    interface MakeDebugDataListener {
        public void onDebugDataReady(File debugData);

        public void onError();
    }

    interface GetFilterListener {
        void onFilterLoaded(Filter filter);

        void onError();
    }

    interface GetFiltersListener {

        void onError();

        void onSuccess(List filters);
    }

    interface GetSystemPropertiesListener {
        /**
         * Declares no error method, so a failed load of system properties does not reach this
         * listener.
         */
        void onSuccess(String distributor);
    }

    interface UpdateThumbnailsListener {
        void onSuccess(List list);
    }

    interface LoadThumbnailsListener {
        /**
         * Receives a concrete ArrayList rather than a List.
         */
        void onThumbnailsLoaded(ArrayList thumbnails);
    }

    interface SelectMailContentListener {
        void onMessageContent(MailMessageContent folderItem);
    }

    interface TokenFromAimSidStatus {
    }

    interface LoadFiltersListener {
        void onError();

        void onSuccess(FilterAccessor filterAccessorResponse);
    }
}
