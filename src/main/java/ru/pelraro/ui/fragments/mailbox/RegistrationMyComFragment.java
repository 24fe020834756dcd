/*
 * Runs the phone-number registration form and an optional avatar step for a new account, hosted by
 * a registration-by-phone activity. Pressing next copies the safety-verification token into the
 * account data and runs a registration command; on success the cookie result and account data go
 * to the host activity. The avatar is chosen in a source dialog, taken by camera or picked from
 * files, cropped in a separate activity, then decoded and previewed, and its path is kept in
 * compressedPath. After registration, submitRegistrationWithAvatar uploads that avatar only when a
 * path, a cached auth token and a connection all exist; otherwise it finishes registration. A
 * failed upload locks the form and turns the next button into a retry button. Until registration
 * succeeds, each pause saves the typed fields for session restore.
 */
package ru.pelraro.ui.fragments.mailbox;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

import park.outlook.sign.in.client.R;
import ru.pelraro.analytics.MailAppDependencies;
import ru.pelraro.arbiter.RequestArbiter;
import ru.pelraro.auth.AccountManagerWrapper;
import ru.pelraro.auth.AuthUtil;
import ru.pelraro.auth.Authenticator;
import ru.pelraro.auth.request.AuthorizeRequestCommand;
import ru.pelraro.auth.request.util.AccountInfoUtilsKt;
import ru.pelraro.config.ConfigurationRepository;
import ru.pelraro.data.cmd.server.ChangeAvatarCommand;
import ru.pelraro.imageloader.BaseBitmapDownloadedCallback;
import ru.pelraro.imageloader.ImageLoader;
import ru.pelraro.imageloader.ImageLoaderRepository;
import ru.pelraro.logic.content.Permission;
import ru.pelraro.logic.content.PermissionAccess;
import ru.pelraro.logic.content.ProgressDetachable;
import ru.pelraro.logic.content.impl.BaseMailboxContext;
import ru.pelraro.logic.content.impl.CommonDataManager;
import ru.pelraro.logic.navigation.restoreauth.MyComRegisterParams;
import ru.pelraro.logic.navigation.restoreauth.ReturnParams;
import ru.pelraro.logic.navigation.restoreauth.SessionRestoreHelper;
import ru.pelraro.mailbox.cmd.Cancelable;
import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandStatus;
import ru.pelraro.mailbox.cmd.CompleteObserver;
import ru.pelraro.mailbox.cmd.OnCommandCompleted;
import ru.pelraro.mailbox.cmd.Schedulers;
import ru.pelraro.registration.RegFlowAnalytics;
import ru.pelraro.registration.request.CheckEmailCmd;
import ru.pelraro.registration.request.GetAltEmailByNameCmd;
import ru.pelraro.registration.request.RegistrationByPhoneCmd;
import ru.pelraro.registration.ui.AbstractRegistrationFragment;
import ru.pelraro.registration.ui.AccountData;
import ru.pelraro.registration.ui.BaseRegistrationConfirmActivity;
import ru.pelraro.registration.ui.ErrorValue;
import ru.pelraro.registration.ui.RegistrationResultImpl;
import ru.pelraro.serverapi.AuthorizedCommandImpl;
import ru.pelraro.ui.CropAvatarActivity;
import ru.pelraro.ui.RequestCode;
import ru.pelraro.ui.dialogs.ResultReceiverDialog;
import ru.pelraro.ui.fragments.settings.AccountAvatarAndNameFragment;
import ru.pelraro.ui.fragments.settings.AvatarSourceDialog;
import ru.pelraro.ui.fragments.settings.ChoosePhotoActions;
import ru.pelraro.ui.fragments.settings.PhotoActionInterface;
import ru.pelraro.ui.fragments.utils.UriChecker;
import ru.pelraro.ui.registration.RegistrationPhoneActivity;
import ru.pelraro.uikit.dialog.ProgressDialog;
import ru.pelraro.util.SafetyVerifyManager;
import ru.pelraro.util.log.Level;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.LogConfig;
import ru.pelraro.util.reporter.AbstractErrorReporter;
import ru.pelraro.utils.Locator;
import ru.pelraro.utils.NetworkUtils;
import ru.pelraro.utils.resize.FileInputStreamWrapper;
import ru.pelraro.utils.resize.InputStreamWrapper;
import ru.pelraro.utils.resize.UriInputStreamWrapper;

@LogConfig(logLevel = Level.V, logTag = "RegistrationMyComFragment")
public class RegistrationMyComFragment extends AbstractRegistrationFragment implements PhotoActionInterface {

    /**
     * Static logger, used by ProgressHandler to log upload progress.
     */
    private static final Log log = Log.getLog(RegistrationMyComFragment.class);

    /**
     * Created anew by each sendAvatar call and told about detach in onDetach; null until the first
     * upload starts.
     */
    protected ProgressHandler progressHandler;
    /**
     * Action read from the avatar source dialog result; takePhotoWithPermission does nothing while
     * it is null.
     */
    private ChoosePhotoActions photoActions;
    private ImageView avatarView;
    /**
     * File path the camera result is read from when TAKE_PHOTO returns; kept across recreation
     * under "selected_path".
     */
    private String selectedPath;
    /**
     * Path of the cropped avatar, assigned only once its bitmap is shown; empty means registration
     * finishes without an upload. It is also put into the confirmation intent and saved under
     * "compressed_path".
     */
    private String compressedPath;
    /**
     * Pixel size from a dimension resource, read in onCreate and used both to decode the cropped
     * image and to reload it after restore.
     */
    private int avatarSize;
    /**
     * Set by submitRegistrationWithAvatar and saved under "added", so a recreated fragment enters
     * the avatar retry mode in onViewStateRestored.
     */
    private boolean avatarAdded = false;
    /**
     * Set when phone registration succeeds; from then on onPause no longer saves session-restore
     * params.
     */
    private boolean registrationSent = false;
    /**
     * Dialog shown while the cropped avatar is decoded; dismissed in the load callback.
     */
    private ProgressDialog progressDialog;
    /**
     * Host activity cast in onAttach and set to null in onDetach; OnSendAvatarComplete checks it
     * before acting.
     */
    private RegistrationPhoneActivity phoneActivity;
    private View dividerView;

    private TextView firstNameView;
    private TextView lastNameView;
    private TextView emailView;

    /**
     * The wrapper travels as an extra; the crop activity answers with CROP_AVATAR and the cropped
     * file path under "extra_file_path".
     */
    private void startAvatarCrop(InputStreamWrapper inputStreamWrapper) {
        Intent intent = new Intent(getActivity(), CropAvatarActivity.class);
        intent.putExtra("extra_input_stream_wrapper", inputStreamWrapper);
        startActivityForResult(intent, RequestCode.CROP_AVATAR.id());
    }

    @Nullable
    private String getPhone() {
        // Returns null when the fragment is detached; otherwise reads the "sms_phone" extra of the
        // host's intent.
        Activity activity = getActivity();
        if (activity == null) {
            return null;
        }
        return activity.getIntent().getExtras().getString("sms_phone");
    }

    private void onPhoneRegistered(final RegistrationByPhoneCmd cmd) {
        // Marked first, so a pause caused by the host's next screen does not save restore params
        // for an already registered account.
        registrationSent = true;
        // A successful command carries a cookie result as its status data.
        AuthorizeRequestCommand.MpopCookieResult result =
                (AuthorizeRequestCommand.MpopCookieResult) ((CommandStatus) cmd.getResult()).getData();
        final AccountData accountData = getAccountData();
        // The cookie is stored as the account password, and the phone comes from the host intent.
        accountData.setPassword(result.getCookie());
        accountData.setPhone(getPhone());
        phoneActivity.onAccountRegistered(new RegistrationResultImpl(result), accountData, Authenticator.Type.SMS.toString(),
                RegFlowAnalytics.PHONE);
        // Form counters (local and server errors, next clicks, name and suggestion flags) are
        // reported only after a successful registration.
        MailAppDependencies.analytics(getContext())
                .onAccountRegistered(getLocalErrorsCount(), getServerErrorsCount(), getNextButtonClicksCount(),
                        hasNameErrors(), hasSecondNameErrors(), isSuggestedEmailClicked(), isSuggestedEmailUsed());
    }

    private void takePhotoWithPermission() {
        // The chosen action may need runtime permissions; it signals missing ones by throwing
        // PermissionException.
        try {
            if (photoActions != null) {
                photoActions.takePhoto(this, this);
            }
        } catch (PermissionAccess.PermissionException ex) {
            final List<Permission> permissions = ex.getPermissions();
            final String[] permissionStrings = Permission.permissionsToNames(ex.getPermissions());
            // When the permissions are not granted and Permission.cannotBeRequested says they
            // cannot be requested, one toast per permission explains what is missing; in every
            // other case they are requested, and onRequestPermissionsResult calls this method
            // again once granted.
            if (!Permission.isGranted(getContext(), permissionStrings) && Permission.cannotBeRequested(permissions, getActivity())) {
                for (Permission permission : permissions) {
                    Toast.makeText(getContext(), permission.getDescription(), Toast.LENGTH_SHORT).show();
                }
            } else {
                requestPermissions(permissionStrings, RequestCode.GET_EXTERNAL_STORAGE_PERMISSION.id());
            }
        }
    }

    private void loadCroppedAvatar(final String path) {
        // A crop result may arrive while the fragment is not added; then nothing is decoded.
        if (!isAdded()) {
            return;
        }
        showAvatarProgress();
        final Context context = getActivity().getApplicationContext();
        RequestArbiter arbiter = Locator.locate(context, RequestArbiter.class);
        // Decodes the cropped file at avatarSize through the request arbiter; the observer runs on
        // the main thread.
        final LoadAvatarRegistration loadAvatarRegistration =
                new LoadAvatarRegistration(context, new LoadAvatarRegistration.Params(avatarSize, path));
        loadAvatarRegistration.execute(arbiter).observe(Schedulers.mainThread(), new CompleteObserver<LoadAvatarRegistration.Result>() {
            @Override
            public void onComplete() {
                // The view can be gone by the time decoding ends, so the callback returns early in
                // that case.
                if (!isAdded() || getView() == null) {
                    return;
                }
                progressDialog.dismiss();
                // compressedPath changes only here, so an unfinished load leaves the previous
                // avatar path in place.
                compressedPath = path;
                avatarView.setImageBitmap(((LoadAvatarRegistration.Result) loadAvatarRegistration.getResult()).getBitmap());
                setEditAvatarButtonText();
            }
        });
    }

    /**
     * Puts the form into avatar retry mode: name, last name, email and error fields are disabled,
     * since the account already exists and only the avatar upload remains.
     */
    private void showAvatarError() {
        View view = getView();
        view.findViewById(R.id.username).setEnabled(false);
        view.findViewById(R.id.last_name).setEnabled(false);
        view.findViewById(R.id.email).setEnabled(false);
        view.findViewById(R.id.email_layout).setEnabled(false);
        View errorsView = view.findViewById(R.id.reg_erros);
        errorsView.setEnabled(false);
        errorsView.findViewById(R.id.linear_container).setBackgroundResource(R.drawable.login_error_bg);
        // The next button now retries sending the avatar instead of registering again
        Button confirm = (Button) view.findViewById(R.id.next);
        confirm.setOnClickListener(retryClickListener);
        confirm.setText(R.string.retry);
        // The old error display is hidden before the single avatar hint is added and shown;
        // showErrors also hides the divider again.
        hideErrorContainer();
        hideErrorViews();
        addError(getString(R.string.registration_error_avatar_hint));
        showErrors();
    }

    /**
     * Stores the path the camera writes to; onActivityResult reads it when TAKE_PHOTO returns OK.
     */
    @Override
    public void setTakenPhotoPath(String path) {
        selectedPath = path;
    }

    /**
     * True from the first submitRegistrationWithAvatar call on, including after recreation,
     * because the flag is saved in the instance state.
     */
    public boolean isAvatarAdded() {
        return avatarAdded;
    }

    /**
     * Called before each registration attempt: the manager's current JWS is copied into the
     * account data, then the manager is reset.
     */
    protected void saveSafetyVerification() {
        SafetyVerifyManager manager = SafetyVerifyManager.getInstance(getContext());
        String jws = manager.getJws();
        getAccountData().setJwsVerification(jws);
        manager.reset();
    }

    /**
     * Only the first entry of the set, in insertion order, is used; a null or empty set or an
     * empty first path is ignored, and nothing happens when detached.
     */
    private void handleGalleryFiles(LinkedHashSet<String> filePathSet, HashMap<String, Long> filePathSetSize) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (filePathSet != null && filePathSet.size() > 0) {
            final String filePath = filePathSet.iterator().next();
            if (!TextUtils.isEmpty(filePath)) {
                if (UriChecker.isUri(activity, filePath)) {
                    // A URI path with no entry in the size map, or with no map at all, is opened
                    // with size 0.
                    Long fileSize = filePathSetSize == null ? null : filePathSetSize.get(filePath);
                    if (fileSize == null) {
                        fileSize = 0L;
                    }
                    openUriForCrop(filePath, fileSize);
                } else {
                    openFileForCrop(filePath);
                }
            }
        }
    }

    @Override
    public void openFileForCrop(String path) {
        startAvatarCrop(new FileInputStreamWrapper(path));
    }

    @Override
    public void openUriForCrop(String uri, long size) {
        startAvatarCrop(new UriInputStreamWrapper(uri, size));
    }

    public void submitRegistrationWithAvatar() {
        // Set before any branch, so even a finish without upload marks the avatar step as reached
        // for saved state.
        avatarAdded = true;
        String phone = getPhone();
        // The system account is identified by the registered email; the phone number is stored in
        // its user data.
        Account authAccount = new Account(getAccountData().getEmail(), "park.outlook.sign.in.client");
        AccountManagerWrapper accountManager = Authenticator.getAccountManagerWrapper(getActivity().getApplicationContext());
        accountManager.setUserData(authAccount, "phone_number", phone);
        // An empty token means no authorized upload can run, so the avatar is skipped with an
        // error.
        String token = accountManager.peekAuthToken(authAccount, "ru.pelraro");

        // Four outcomes: no cropped avatar finishes at once; no token shows an error and finishes;
        // a connection starts the upload; no connection shows an error and finishes. Upload
        // success or failure is handled later by OnSendAvatarComplete.
        if (TextUtils.isEmpty(compressedPath)) {
            phoneActivity.finishRegistration();
        } else if (TextUtils.isEmpty(token)) {
            AbstractErrorReporter.from(getContext())
                    .builder()
                    .message(R.string.registration_error_avatar)
                    .show();
            phoneActivity.finishRegistration();
        } else if (NetworkUtils.hasInternetConnection(phoneActivity)) {
            sendAvatar(compressedPath);
        } else {
            AbstractErrorReporter.from(getContext())
                    .builder()
                    .message(R.string.registration_error_avatar_no_connection)
                    .show();
            phoneActivity.finishRegistration();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.reg_create_account_fragment;
    }

    @Override
    protected String getAgreementUrl() {
        // The configured agreement URL wins when non-empty; otherwise the superclass default is
        // used.
        String url = ConfigurationRepository.from(getContext()).getConfiguration().getAgreementUrl();
        return TextUtils.isEmpty(url) ? super.getAgreementUrl() : url;
    }

    @Override
    protected String getDomain() {
        return getString(R.string.main_domain);
    }

    @Override
    protected CheckEmailCmd<CheckEmailCmd.Params> getCheckEmailCmd() {
        // Both email commands send the phone token from the host intent with the current account
        // data.
        CheckEmailCmd.Params params = new CheckEmailCmd.Params(getContext(), getAccountData(), getPhoneToken());
        return new CheckEmailCmd<>(getActivity(), params);
    }

    @Override
    protected GetAltEmailByNameCmd<GetAltEmailByNameCmd.Params> getGetAltEmailByNameCmd() {
        AccountData accountData = getAccountData();
        // Account info for the alternative-email lookup is fetched by the entered email.
        GetAltEmailByNameCmd.Params params = new GetAltEmailByNameCmd.Params(accountData,
                getPhoneToken(), AccountInfoUtilsKt.getAccountInfo(getContext(), accountData.getEmail()));
        return new GetAltEmailByNameCmd<>(getActivity(), params);
    }

    @Override
    protected void hideErrorContainer() {
        super.hideErrorContainer();
        // Paired with showErrors: the divider is visible while errors are hidden and gone while
        // they are shown.
        dividerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled; a cancelled camera, gallery, dialog or crop leaves
        // the current state unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == RequestCode.TAKE_PHOTO.id()) {
                openFileForCrop(selectedPath);
            } else if (requestCode == RequestCode.FILE_FROM_ANOTHER_APP.id()) {
                // The fragment is passed as the PhotoActionInterface, so the shared handler can
                // route the file to openFileForCrop or openUriForCrop.
                AccountAvatarAndNameFragment.handleFileFromAnotherApp(data, getActivity(), this);
            } else if (requestCode == RequestCode.FILE_FROM_GALLERY_BROWSER.id()) {
                // The gallery returns a set of paths and a map from path to size as serializable
                // extras.
                handleGalleryFiles((LinkedHashSet) data.getSerializableExtra("EXT_FILE_SET"),
                        (HashMap) data.getSerializableExtra("EXT_FILE_SET_SIZE"));
            } else if (requestCode == RequestCode.SELECT_AVATAR_SOURCE.id()) {
                // The dialog returns the chosen action, which is run at once and may first ask for
                // permissions.
                photoActions = (ChoosePhotoActions) data.getSerializableExtra("extra_item_click_action");
                takePhotoWithPermission();
            } else if (requestCode == RequestCode.CROP_AVATAR.id()) {
                String path = data.getStringExtra("extra_file_path");
                loadCroppedAvatar(path);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast means this fragment can only be attached to a RegistrationPhoneActivity; any
        // other host throws ClassCastException.
        phoneActivity = (RegistrationPhoneActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        avatarSize = getResources().getDimensionPixelSize(R.dimen.registration_add_account_size);
        // Restores the avatar state with the same keys onSaveInstanceState writes.
        if (savedInstanceState != null) {
            selectedPath = savedInstanceState.getString("selected_path");
            compressedPath = savedInstanceState.getString("compressed_path");
            avatarAdded = savedInstanceState.getBoolean("added");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        view.findViewById(R.id.add_account_avatar).setOnClickListener(addAvatarClickListener);
        avatarView = (ImageView) view.findViewById(R.id.account_avatar);
        // Editor actions on the email field submit the form through editorActionListener.
        TextView textEmail = (EditText) view.findViewById(R.id.email);
        textEmail.setOnEditorActionListener(editorActionListener);
        dividerView = view.findViewById(R.id.up_divider1);
        emailView = textEmail;
        firstNameView = (TextView) view.findViewById(R.id.username);
        lastNameView = (TextView) view.findViewById(R.id.last_name);

        // Must run after emailView, firstNameView and lastNameView are assigned, since it writes
        // restored text into them.
        fillFieldsFromParams();

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Informs the upload progress handler only if an upload was started; clearing
        // phoneActivity makes a late upload result do nothing.
        if (progressHandler != null) {
            progressHandler.onDetach();
        }

        phoneActivity = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        Context context = getContext();
        // Restore params are saved only when both a context and a view exist, and only before
        // registration has succeeded.
        if (context != null && getView() != null) {
            if (!registrationSent) {
                saveSessionRestoreParams(context);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the storage-permission request is handled; once granted, the pending photo action
        // is retried.
        if (requestCode == RequestCode.GET_EXTERNAL_STORAGE_PERMISSION.id()) {
            if(Permission.isGranted(getContext(), permissions)) {
                takePhotoWithPermission();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys must match those read in onCreate.
        outState.putString("selected_path", selectedPath);
        outState.putString("compressed_path", compressedPath);
        outState.putBoolean("added", avatarAdded);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ConfigurationRepository config = ConfigurationRepository.from(getContext());
        // Verification starts only when the remote configuration enables it;
        // saveSafetyVerification later reads its token.
        if (config.getConfiguration().isSafetyVerificationEnabled()) {
            initSafetyVerification();
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // When the avatar step was reached before recreation, the cropped image is reloaded at
        // avatarSize and the button text switched; the form enters retry mode even when no path
        // was kept.
        if (avatarAdded) {
            if (compressedPath != null) {
                ImageLoader imageLoader = Locator.from(getContext()).locate(ImageLoaderRepository.class).getImageLoader();
                imageLoader.loadBitmap(compressedPath, new BaseBitmapDownloadedCallback(avatarView), avatarSize,
                        avatarSize, getActivity(), null);
                setEditAvatarButtonText();
            }
            showAvatarError();
        }
    }

    @Override
    protected void processError(ErrorValue error) {
        super.processError(error);
        // Every processed error is also reported to analytics by its string form.
        MailAppDependencies.analytics(getContext()).processError(error.toString());
    }

    @Override
    protected void processNextButtonClicked() {
        // Progress is shown by the host activity; stopProgress is called only in the failure
        // branches below.
        startProgress();

        saveSafetyVerification();

        final RegistrationByPhoneCmd registerCmd = new RegistrationByPhoneCmd(getActivity(), getAccountData(), getPhoneToken());
        RequestArbiter arbiter = Locator.locate(getContext().getApplicationContext(), RequestArbiter.class);
        registerCmd.execute(arbiter).observe(Schedulers.mainThread(), new CompleteObserver<Object>() {
            @Override
            public void onComplete() {
                // A result arriving after the fragment is removed is ignored.
                if (!isAdded()) {
                    return;
                }
                CommandStatus cmdStatus = (CommandStatus) registerCmd.getResult();
                if (cmdStatus instanceof CommandStatus.OK) {
                    onPhoneRegistered(registerCmd);

                } else {
                    stopProgress();

                    // An ERROR status counts as a server error; any other non-OK status gets only
                    // the generic message.
                    if (cmdStatus instanceof CommandStatus.ERROR) {
                        incServerErrorsCount();
                        // ERROR data is a list of error values; null or empty falls back to the
                        // generic message.
                        List<ErrorValue> errors = (List<ErrorValue>) cmdStatus.getData();
                        if (errors == null || errors.isEmpty()) {
                            showUnknownError();
                        } else {
                            showResErrors(errors);
                        }
                    } else {
                        showUnknownError();
                    }
                }
            }
        });
        // The click is reported when the command starts, not when it completes.
        MailAppDependencies.analytics(getContext())
                .processNextButtonClicked();
    }

    @Override
    protected void putExtrasInConfirmationIntent(Intent intent) {
        super.putExtrasInConfirmationIntent(intent);
        // The cropped avatar path goes to the confirmation screen, and may be null when no avatar
        // was chosen.
        intent.putExtra("avatar_path", compressedPath);
    }

    @Override
    protected void setEmailSuggestions(List<String> emails) {
        // Suggestions are shown as logins only, without the main domain
        List<String> cutLoginEmails = new ArrayList<>();
        // For example "name@" plus the main domain becomes "name"; an address on another domain is
        // passed on whole.
        for (String email : emails) {
            cutLoginEmails.add(email.replace("@" + getString(R.string.main_domain), ""));
        }
        super.setEmailSuggestions(cutLoginEmails);
    }

    @Override
    protected void showErrors() {
        super.showErrors();
        dividerView.setVisibility(View.GONE);
    }

    @Override
    protected void startProgress() {
        // Progress display is delegated to the host activity, so it needs the fragment to be
        // attached.
        phoneActivity.showProgress(getString(R.string.reg_dialog_text));
    }

    @Override
    protected void stopProgress() {
        phoneActivity.dismissProgress();
    }

    private String getPhoneToken() {
        // The phone token from the host intent is sent with the email checks and registration and
        // stored with session-restore params.
        return getActivity().getIntent().getStringExtra("phone_token");
    }

    private void initSafetyVerification() {
        SafetyVerifyManager.getInstance(getContext()).startVerification(getContext());
    }

    /**
     * The cancel button stops the upload through its Cancelable and finishes registration without
     * an avatar.
     */
    private void showSendingAvatarProgress(final Cancelable cancelable) {
        phoneActivity.showProgress(getString(R.string.registration_title),
                getString(R.string.mailbox_sending_avatar), getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancelable.cancel();
                        phoneActivity.finishRegistration();
                    }
                });
    }

    private void showAvatarProgress() {
        progressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.registration_avatar_prepare));
    }

    private void setEditAvatarButtonText() {
        Button button = ((Button) getView().findViewById(R.id.account_avatar_text_button));
        button.setText(R.string.edit_avatar);
    }

    private void showAvatarSourceDialog() {
        // Offered actions depend on camera and gallery availability; the choice returns to
        // onActivityResult as SELECT_AVATAR_SOURCE.
        ResultReceiverDialog dialog = AvatarSourceDialog.newInstance(R.string.mapp_choose_photo, null,
                ChoosePhotoActions.getActions(AccountAvatarAndNameFragment.isCameraAvailable(getActivity()), AccountAvatarAndNameFragment.isGalleryAvailable(getActivity())));
        dialog.setResultReceiver(this, RequestCode.SELECT_AVATAR_SOURCE);
        // commitAllowingStateLoss lets the dialog be added even after state was saved, at the cost
        // of losing it on restore.
        getFragmentManager().beginTransaction()
                .add(dialog, "TAG_SELECT_AVATAR_SOURCE").commitAllowingStateLoss();
        MailAppDependencies.analytics(getContext())
                .showAvatarSourceDialog();
    }

    private void fillFieldsFromParams() {
        Activity activity = getActivity();
        if (activity != null) {
            ReturnParams returnParams = ReturnParams.fromIntent(activity.getIntent());
            // Only params of the MyComRegisterParams type prefill the form; other return params
            // are ignored.
            if (returnParams instanceof MyComRegisterParams) {
                MyComRegisterParams myComRegisterParams = (MyComRegisterParams) returnParams;
                emailView.setText(myComRegisterParams.getEmail());
                firstNameView.setText(myComRegisterParams.getFirstName());
                lastNameView.setText(myComRegisterParams.getLastName());
            }
        }
    }

    private void saveSessionRestoreParams(Context context) {
        SessionRestoreHelper helper = new SessionRestoreHelper(context);
        // Saves the current field text together with the phone token and device id, so
        // fillFieldsFromParams can restore it later.
        helper.saveParams(new MyComRegisterParams(emailView.getText().toString(),
                firstNameView.getText().toString(),
                lastNameView.getText().toString(),
                getPhoneToken(),
                AuthUtil.getDeviceId(context)));
    }

    private void showUnknownError() {
        // Shows a generic error and reports it to analytics.
        AbstractErrorReporter.from(getContext())
                .builder()
                .message(R.string.unknown_error)
                .show();
        MailAppDependencies.analytics(getContext())
                .showUnknownError();
    }

    private void sendAvatar(String inPath) {
        CommonDataManager dataManager = CommonDataManager.from(getActivity());
        // The upload runs in the mailbox context of the profile found by the registered email.
        BaseMailboxContext profileMailboxContext = new BaseMailboxContext(dataManager.findProfile(getAccountData().getEmail()));
        // A new handler for each attempt, so a retry reports progress through its own handler.
        progressHandler = new ProgressHandler(this);
        Cancelable cancelable = dataManager.changeAvatar(profileMailboxContext, inPath,
                progressHandler, new OnSendAvatarComplete(this));

        // The returned Cancelable goes to the progress dialog, letting the user stop the upload.
        showSendingAvatarProgress(cancelable);
    }

    private final TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Unspecified, done and next actions all submit the form and consume the event; any
            // other action is left to default handling.
            if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED ||
                    actionId == EditorInfo.IME_ACTION_DONE ||
                    actionId == EditorInfo.IME_ACTION_NEXT) {
                onNextButtonClicked();
                return true;
            }
            return false;
        }
    };

    /**
     * Installed on the next button by showAvatarError; each click retries the upload with the same
     * cropped path.
     */
    private final View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            sendAvatar(compressedPath);
        }
    };

    /**
     * Opens the avatar source dialog from the add-avatar view.
     */
    private View.OnClickListener addAvatarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showAvatarSourceDialog();
        }
    };


    /**
     * Progress callback for the avatar upload; each update is forwarded as progress and total to
     * the host activity, which must be a BaseRegistrationConfirmActivity.
     */
    protected static class ProgressHandler extends ProgressDetachable<RegistrationMyComFragment, ChangeAvatarCommand.ProgressData> {

        private static final long serialVersionUID = 5978458733746673937L;

        public ProgressHandler(RegistrationMyComFragment target) {
            super(target);
        }

        @Override
        protected void onProgressUpdate(ChangeAvatarCommand.ProgressData data) {
            log.d("progress =" + data.getProgress() + ", total = " + data.getTotal());
            ((BaseRegistrationConfirmActivity) getProgressTarget().getActivity()).updateProgress(data.getProgress(), data.getTotal());
        }
    }

    /**
     * Holds the fragment weakly so a pending upload does not keep it alive; nothing happens if it
     * was collected or detached. The progress dialog is dismissed, then success finishes
     * registration and failure switches the form to avatar retry mode.
     */
    private static class OnSendAvatarComplete implements OnCommandCompleted {
        private final WeakReference<RegistrationMyComFragment> fragmentWeakReference;

        public OnSendAvatarComplete(RegistrationMyComFragment fragment) {
            fragmentWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void onCommandCompleted(Command cmd) {
            RegistrationMyComFragment fragment = fragmentWeakReference.get();
            if (fragment != null && fragment.phoneActivity != null) {
                // The completed command is expected to be an AuthorizedCommandImpl; any other type
                // throws ClassCastException.
                AuthorizedCommandImpl command = (AuthorizedCommandImpl) cmd;
                fragment.phoneActivity.dismissProgress();
                if (command.statusOK()) {
                    fragment.phoneActivity.finishRegistration();
                } else {
                    fragment.showAvatarError();
                }
            }
        }
    }

}
