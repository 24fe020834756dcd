/*
 * onCreateView keeps the inflated root as form, creates the address helpers and checks the address
 * with the server when focus leaves a well-formed address. On Next, the address and the agreement
 * are validated first, and errors are gathered through addError and shown together.
 * processNextButtonClicked reads the phone only when its container is shown. Without a phone it
 * registers at once; with one it runs requestCode, a code dialog, confirmCode and then register.
 * Progress is shown and hidden by the host activity, and every callback returns early once the
 * fragment is no longer added.
 */
package ru.pelraro.ui.fragments;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import park.outlook.sign.in.client.R;
import ru.pelraro.arbiter.RequestArbiter;
import ru.pelraro.auth.Authenticator;
import ru.pelraro.auth.request.AuthorizeRequestCommand;
import ru.pelraro.mailbox.cmd.CommandStatus;
import ru.pelraro.mailbox.cmd.CompleteObserver;
import ru.pelraro.mailbox.cmd.Schedulers;
import ru.pelraro.registration.RegFlowAnalytics;
import ru.pelraro.registration.request.CheckEmailCmd;
import ru.pelraro.registration.request.GetAltEmailByNameCmd;
import ru.pelraro.registration.request.RegistrationByPhoneCmd;
import ru.pelraro.registration.request.SocialAuthKnownFields;
import ru.pelraro.registration.ui.AbstractRegistrationFragment;
import ru.pelraro.registration.ui.AccountData;
import ru.pelraro.registration.ui.ErrorValue;
import ru.pelraro.registration.ui.RegistrationResultImpl;
import ru.pelraro.stubs.libverify.VerificationApi;
import ru.pelraro.ui.registration.RegistrationPhoneActivity;
import ru.pelraro.utils.Locator;

/**
 * The registration form whose phone is checked with libverify: the form's known fields are filled
 * in (fillKnownFields), the address is checked as it is left and on Next (the email check view), the
 * shown phone gets a code that the user enters, and the account is registered with the verified
 * phone's token (or the social sign-in's signup token alone). The containers of the form's fields
 * are named by getFieldContainerIds(); the host is the registration screen.
 */
public abstract class RegistrationLibverifyFragment extends AbstractRegistrationFragment {

    /**
     * The user may type a full address or only the part before "@"; getAddress adds the domain in
     * the second case.
     */
    protected EditText loginView;
    protected EmailCheck mEmailCheck;
    protected EmailRegView mEmailRegView;
    /** Whether the server said that the address is taken when it was last checked. */
    protected boolean mIsEmailExist;
    /**
     * Lets code that holds only Errors add messages to the base's list.
     */
    protected final Errors errors = new Errors();
    /**
     * Stays null until setDomain is called, and is stored without a leading "@"; getDomain falls
     * back to main_domain while it is null.
     */
    private String domain;
    /**
     * The root from onCreateView; every findViewById here goes through it, so these methods need
     * the view to exist.
     */
    private View form;

    /** The containers of the form's fields by field name ("phone", "password", ...). */
    protected Map<String, Integer> getFieldContainerIds() {
        // With no containers, updateLayout changes nothing and processNextButtonClicked finds no
        // phone, so the account is registered without one.
        return Collections.emptyMap();
    }

    /**
     * Read only by updateLayout, for the "password" container.
     */
    protected abstract boolean isPasswordRequired();

    /**
     * When this is false, isAccountDataValid fails with the agreement error.
     */
    protected abstract boolean isUserAgreementCheckBoxChecked();

    protected abstract void clearViewCache();

    @Override
    protected int getLayoutId() {
        return R.layout.reg_libverify_fragment;
    }

    @Override
    protected String getDomain() {
        return domain != null ? domain : getString(R.string.main_domain);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        form = view;
        loginView = view.findViewById(R.id.email);
        mEmailCheck = new EmailCheck();
        mEmailRegView = new EmailRegView(view.findViewById(R.id.email_layout));
        // The server is asked only when focus leaves the field and the address is well-formed, so
        // half-typed input is not sent.
        loginView.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus && mEmailCheck.checkValue()) {
                checkEmailExists();
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Names the values leave empty are not written, so the fields keep their text.
        fillKnownFields(new SocialAuthKnownFields.KnownFieldValues());
    }

    /** Puts the known names into the form. */
    protected void fillKnownFields(SocialAuthKnownFields.KnownFieldValues fieldValues) {
        // TextUtils.isEmpty is true for null too, so a missing name is skipped.
        if (!TextUtils.isEmpty(fieldValues.getFirstName())) {
            ((TextView) form.findViewById(R.id.username)).setText(fieldValues.getFirstName());
        }
        if (!TextUtils.isEmpty(fieldValues.getLastName())) {
            ((TextView) form.findViewById(R.id.last_name)).setText(fieldValues.getLastName());
        }
    }

    /** Shows (or hides) the field containers; the password's only when a password is asked. */
    protected void updateLayout(boolean showFields) {
        for (Map.Entry<String, Integer> field : getFieldContainerIds().entrySet()) {
            View container = form.findViewById(field.getValue());
            // A container missing from the layout is skipped.
            if (container != null) {
                // With showFields true and no password required, "password" goes GONE while
                // "phone" shows; with showFields false, every container goes GONE.
                boolean shown = showFields && (!"password".equals(field.getKey()) || isPasswordRequired());
                container.setVisibility(shown ? View.VISIBLE : View.GONE);
            }
        }
    }

    /** The address and the agreement; the errors are added for showErrors(). */
    protected boolean isAccountDataValid() {
        // Both checks run even when the first one fails, so one showErrors call lists every
        // problem.
        boolean valid = true;
        if (mEmailCheck.checkValue()) {
            mEmailRegView.showError(false);
        } else {
            emailValidatorFailed();
            valid = false;
        }
        if (!isUserAgreementCheckBoxChecked()) {
            errors.addError(getString(R.string.reg_err_accept_agreement));
            valid = false;
        }
        return valid;
    }

    protected void emailValidatorFailed() {
        mEmailRegView.showError(true);
        // Input of only spaces trims to empty and gets the empty-address message; anything else
        // gets the invalid-address message.
        errors.addError(getString(loginView.getText().toString().trim().isEmpty()
                ? R.string.login_error_empty_email : R.string.login_error_invalid_email));
    }

    protected void setDomain(String domain) {
        // Only the stored value loses its "@": setDomain("@x") stores "x", while the label shows
        // "@x". The argument must not be null.
        this.domain = domain.startsWith("@") ? domain.substring(1) : domain;
        ((TextView) form.findViewById(R.id.email_domain)).setText(domain);
    }

    protected void disableDomain() {
        form.findViewById(R.id.email_domain).setEnabled(false);
    }

    @Override
    public void onNextButtonClicked() {
        // Earlier errors are cleared first, so a new click starts from a clean form.
        hideErrorContainer();
        hideErrorViews();
        if (isAccountDataValid()) {
            super.onNextButtonClicked();
        } else {
            showErrors();
        }
    }

    private String getAddress() {
        String login = loginView.getText().toString().trim();
        // "user" becomes "user@" plus getDomain(), while "user@host" is kept as typed.
        return login.contains("@") ? login : login + "@" + getDomain();
    }

    private void checkEmailExists() {
        AccountData data = new AccountData();
        data.setEmail(getAddress());
        final CheckEmailCmd<CheckEmailCmd.Params> cmd = new CheckEmailCmd<>(getContext(), new CheckEmailCmd.Params(data));
        cmd.execute(Locator.locate(requireContext(), RequestArbiter.class)).observe(Schedulers.mainThread(), new CompleteObserver<Object>() {
            @Override
            public void onComplete() {
                // The answer arrives later, so it is used only while the fragment is still added
                // and the status is OK. Any other result leaves mIsEmailExist and the field's mark
                // unchanged.
                if (isAdded() && cmd.getResult() instanceof CommandStatus.OK) {
                    mIsEmailExist = ((GetAltEmailByNameCmd.Result) ((CommandStatus<?>) cmd.getResult()).getData()).isEmailExist();
                    mEmailRegView.showError(mIsEmailExist);
                }
            }
        });
    }

    @Override
    protected CheckEmailCmd<CheckEmailCmd.Params> getCheckEmailCmd() {
        return new CheckEmailCmd<>(getContext(), new CheckEmailCmd.Params(getAccountData()));
    }

    @Override
    protected GetAltEmailByNameCmd<GetAltEmailByNameCmd.Params> getGetAltEmailByNameCmd() {
        return new GetAltEmailByNameCmd<>(getContext(), new GetAltEmailByNameCmd.Params(getAccountData(), null, null));
    }

    /** The address is free: the shown phone is verified, then the account registered. */
    @Override
    protected void processNextButtonClicked() {
        // Reaching this point means the address passed, so any earlier "taken" answer is cleared.
        mIsEmailExist = false;
        Integer phoneContainer = getFieldContainerIds().get("phone");
        View container = phoneContainer == null ? null : form.findViewById(phoneContainer);
        // View.isShown also requires every ancestor to be visible, so a hidden phone row means
        // registering without a phone.
        String phone = container == null || !container.isShown()
                ? null : ((TextView) form.findViewById(R.id.vkc_reg_phone)).getText().toString();
        // A null or empty phone registers with no phone and no token.
        if (TextUtils.isEmpty(phone)) {
            register(null, null);
            return;
        }
        startProgress();
        VerificationApi.requestCode(phone, (token, error) -> {
            // The callback can come after the fragment has left; returning here keeps
            // requireActivity() from running without an activity.
            if (!isAdded()) {
                return;
            }
            // Progress is already off while the code dialog is up, so Cancel simply closes it and
            // the user can press Next again.
            stopProgress();
            if (error != null) {
                phoneNotVerified();
                return;
            }
            EditText code = new EditText(getContext());
            new AlertDialog.Builder(getContext())
                    .setTitle(getString(R.string.reg_phone_code_title, phone))
                    .setView(code)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> confirmCode(phone, code.getText().toString()))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        });
    }

    private void confirmCode(String phone, String code) {
        startProgress();
        VerificationApi.confirm(phone, code, (token, error) -> {
            if (!isAdded()) {
                return;
            }
            // A null token counts as failure whatever the error says. On success, progress stays
            // on into register.
            if (token == null) {
                stopProgress();
                phoneNotVerified();
            } else {
                register(phone, token);
            }
        });
    }

    private void phoneNotVerified() {
        // The failure counts as a server error before the message is shown.
        incServerErrorsCount();
        addError(getString(R.string.reg_err_phone_not_verified));
        showErrors();
    }

    private void register(final String phone, String phoneToken) {
        startProgress();
        // phoneToken is null on the path without a phone.
        final RegistrationByPhoneCmd cmd = new RegistrationByPhoneCmd(getContext(), getAccountData(), phoneToken);
        cmd.execute(Locator.locate(requireContext(), RequestArbiter.class)).observe(Schedulers.mainThread(), new CompleteObserver<Object>() {
            @Override
            public void onComplete() {
                if (!isAdded()) {
                    return;
                }
                // A null result matches neither status, so it falls through to the unknown-error
                // branch.
                CommandStatus<?> status = (CommandStatus<?>) cmd.getResult();
                if (status instanceof CommandStatus.OK) {
                    AuthorizeRequestCommand.MpopCookieResult result = (AuthorizeRequestCommand.MpopCookieResult) status.getData();
                    AccountData accountData = getAccountData();
                    // The cookie from the response is stored as the account's password. Progress
                    // is not stopped here because the host activity takes over with the SMS
                    // account type and the phone flow.
                    accountData.setPassword(result.getCookie());
                    accountData.setPhone(phone);
                    ((RegistrationPhoneActivity) requireActivity()).onAccountRegistered(new RegistrationResultImpl(result),
                            accountData, Authenticator.Type.SMS.toString(), RegFlowAnalytics.PHONE);
                } else {
                    stopProgress();
                    incServerErrorsCount();
                    // Only ERROR data is read, as a list of ErrorValue; any other status or an
                    // empty list shows the generic unknown error.
                    List<ErrorValue> errorValues = status instanceof CommandStatus.ERROR ? (List<ErrorValue>) status.getData() : null;
                    if (errorValues == null || errorValues.isEmpty()) {
                        addError(getString(R.string.unknown_error));
                        showErrors();
                    } else {
                        showResErrors(errorValues);
                    }
                }
            }
        });
    }

    @Override
    protected void startProgress() {
        ((RegistrationPhoneActivity) requireActivity()).showProgress(getString(R.string.reg_dialog_text));
    }

    @Override
    protected void stopProgress() {
        ((RegistrationPhoneActivity) requireActivity()).dismissProgress();
    }

    /** The address as it is typed, with the domain. */
    public class EmailCheck {
        public boolean checkValue() {
            // The typed text must be non-empty, and the completed address must match Android's
            // Patterns.EMAIL_ADDRESS. "user@" keeps its "@", gets no domain and fails.
            return !loginView.getText().toString().trim().isEmpty() && Patterns.EMAIL_ADDRESS.matcher(getAddress()).matches();
        }
    }

    /** The address field: marked when the address is wrong or taken. */
    public static class EmailRegView {
        private final View layout;

        EmailRegView(View layout) {
            this.layout = layout;
        }

        public void showError(boolean error) {
            // Resource 0 removes the background and with it the error mark.
            layout.setBackgroundResource(error ? R.drawable.login_error_bg : 0);
        }
    }

    /** The errors that showErrors() shows next. */
    public class Errors {
        public void addError(String error) {
            RegistrationLibverifyFragment.this.addError(error);
        }
    }
}
