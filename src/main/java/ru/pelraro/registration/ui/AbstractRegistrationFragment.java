/*
 * Runs a registration form whose layout, domain, server commands and progress UI come from a
 * subclass. Messages first gather in the errors list and only appear when showErrors inflates them
 * into linear_container and empties the list, so every addError needs a showErrors after it. The
 * address check and the suggestion request run through the RequestArbiter and report on the main
 * thread; a subclass shows its own server errors through showResErrors. AccountData survives
 * recreation through the saved state, while the counters and flags that the getters expose for
 * analytics start again from zero in each new instance.
 */
package ru.pelraro.registration.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import park.outlook.sign.in.client.R;
import ru.pelraro.arbiter.RequestArbiter;
import ru.pelraro.mailbox.cmd.CommandStatus;
import ru.pelraro.mailbox.cmd.CompleteObserver;
import ru.pelraro.mailbox.cmd.Schedulers;
import ru.pelraro.registration.request.CheckEmailCmd;
import ru.pelraro.registration.request.GetAltEmailByNameCmd;
import ru.pelraro.utils.Locator;

/**
 * The form of a new account: first and last name and the address (a login on the subclass's
 * domain, or a whole address). Next checks the fields, then asks the server whether the address is
 * free (getCheckEmailCmd): a free one goes on to the subclass (processNextButtonClicked); for a
 * taken one the server's free addresses (getGetAltEmailByNameCmd) are offered under the error.
 * It counts the errors and clicks that the analytics report.
 */
public abstract class AbstractRegistrationFragment extends Fragment {

    /**
     * Replaced by the saved copy in onCreate; the fields are written into it only after a Next
     * click passes local validation.
     */
    private AccountData accountData = new AccountData();
    /**
     * Messages waiting for showErrors; emptied by showErrors and hideErrorViews.
     */
    private final List<String> errors = new ArrayList<>();
    /**
     * The last addresses offered, kept to tell whether the submitted login is one of them.
     */
    private final List<String> suggestedEmails = new ArrayList<>();
    /**
     * Counts rejected clicks, not messages: one click with both names empty adds 1.
     */
    private int localErrorsCount;
    /**
     * Raised once per failed or taken address check, and by subclasses through
     * incServerErrorsCount.
     */
    private int serverErrorsCount;
    private int nextButtonClicksCount;
    /**
     * Set on any click with an empty first name and never cleared, so it records whether the error
     * ever happened.
     */
    private boolean nameErrors;
    private boolean secondNameErrors;
    private boolean suggestedEmailClicked;
    private boolean suggestedEmailUsed;

    protected abstract int getLayoutId();

    protected abstract String getDomain();

    protected abstract CheckEmailCmd<CheckEmailCmd.Params> getCheckEmailCmd();

    protected abstract GetAltEmailByNameCmd<GetAltEmailByNameCmd.Params> getGetAltEmailByNameCmd();

    /** Registers the account whose address was found free. */
    protected abstract void processNextButtonClicked();

    protected abstract void startProgress();

    protected abstract void stopProgress();

    /** The agreement that the form's agreement line opens. */
    protected String getAgreementUrl() {
        return getString(R.string.user_agreement_url);
    }

    /** What a confirmation step started for this account is given. */
    protected void putExtrasInConfirmationIntent(Intent intent) {
        intent.putExtra("account_data", accountData);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // With no saved state, the fresh AccountData from the field is kept.
            accountData = (AccountData) savedInstanceState.getSerializable("account_data");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        view.findViewById(R.id.next).setOnClickListener(v -> onNextButtonClicked());
        // The link comes from getAgreementUrl at click time, so a subclass override applies.
        view.findViewById(R.id.reg_agreement).setOnClickListener(v ->
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getAgreementUrl()))));
        ((TextView) view.findViewById(R.id.email_domain)).setText("@" + getDomain());
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("account_data", accountData);
    }

    public AccountData getAccountData() {
        return accountData;
    }

    public void onNextButtonClicked() {
        nextButtonClicksCount++;
        View view = getView();
        String firstName = ((TextView) view.findViewById(R.id.username)).getText().toString().trim();
        String lastName = ((TextView) view.findViewById(R.id.last_name)).getText().toString().trim();
        String login = ((TextView) view.findViewById(R.id.email)).getText().toString().trim();
        String email = login.contains("@") ? login : login + "@" + getDomain();
        // Clears the previous attempt's messages and any suggestions, since both live in
        // linear_container.
        hideErrorContainer();
        hideErrorViews();
        if (firstName.isEmpty()) {
            nameErrors = true;
            addError(getString(R.string.reg_err_empty_first_name));
        }
        if (lastName.isEmpty()) {
            secondNameErrors = true;
            addError(getString(R.string.reg_err_empty_last_name));
        }
        if (login.isEmpty()) {
            addError(getString(R.string.login_error_empty_email));
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            addError(getString(R.string.login_error_invalid_email));
        }
        if (!errors.isEmpty()) {
            localErrorsCount++;
            showErrors();
            return;
        }
        // Written only after validation, so a rejected attempt leaves the previous values in
        // accountData.
        accountData.setFirstName(firstName);
        accountData.setLastName(lastName);
        accountData.setEmail(email);
        // Compares the raw login: suggestions fill the field with whole addresses, so submitting a
        // tapped one exactly as offered makes this true.
        suggestedEmailUsed = suggestedEmails.contains(login);
        checkEmail();
    }

    /**
     * Shows progress, then on the main thread: any non-OK status counts as a server error with the
     * network message; a taken address adds its message and asks for suggestions; a free one goes
     * on to processNextButtonClicked.
     */
    private void checkEmail() {
        startProgress();
        final CheckEmailCmd<CheckEmailCmd.Params> cmd = getCheckEmailCmd();
        cmd.execute(Locator.locate(requireContext(), RequestArbiter.class)).observe(Schedulers.mainThread(), new CompleteObserver<Object>() {
            @Override
            public void onComplete() {
                // The fragment may have been removed while the request ran; getString and getView
                // need it attached, so the result is dropped.
                if (!isAdded()) {
                    return;
                }
                stopProgress();
                CommandStatus<?> status = cmd.getResult();
                if (!(status instanceof CommandStatus.OK)) {
                    incServerErrorsCount();
                    addError(getString(R.string.login_error_network));
                    showErrors();
                } else if (((GetAltEmailByNameCmd.Result) status.getData()).isEmailExist()) {
                    incServerErrorsCount();
                    addError(getString(R.string.reg_err_email_already_exists));
                    showErrors();
                    // The error is shown first; suggestions are appended below it in the same
                    // container when they arrive.
                    loadEmailSuggestions();
                } else {
                    processNextButtonClicked();
                }
            }
        });
    }

    /**
     * Failures show nothing: only an OK answer while the fragment is attached adds suggestions.
     */
    private void loadEmailSuggestions() {
        final GetAltEmailByNameCmd<GetAltEmailByNameCmd.Params> cmd = getGetAltEmailByNameCmd();
        cmd.execute(Locator.locate(requireContext(), RequestArbiter.class)).observe(Schedulers.mainThread(), new CompleteObserver<Object>() {
            @Override
            public void onComplete() {
                CommandStatus<?> status = cmd.getResult();
                if (isAdded() && status instanceof CommandStatus.OK) {
                    setEmailSuggestions((List<String>) status.getData());
                }
            }
        });
    }

    /** Offers the addresses under the errors; a tap puts one into the address field. */
    protected void setEmailSuggestions(List<String> emails) {
        // Replaces the remembered list but adds views after those already shown; only
        // hideErrorViews, on the next Next click, empties the container.
        suggestedEmails.clear();
        suggestedEmails.addAll(emails);
        LinearLayout container = getView().findViewById(R.id.linear_container);
        for (String email : emails) {
            TextView suggestion = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.reg_email_suggestion, container, false);
            suggestion.setText(email);
            suggestion.setOnClickListener(v -> {
                // A tap only fills the field; the address is checked again on the next Next click.
                suggestedEmailClicked = true;
                ((TextView) getView().findViewById(R.id.email)).setText(email);
            });
            container.addView(suggestion);
        }
    }

    protected void processError(ErrorValue error) {
        addError(getString(error.getMessageRes()));
    }

    protected void addError(String error) {
        errors.add(error);
    }

    /** Shows the errors added since the last time, in the error container. */
    protected void showErrors() {
        // Adds after whatever linear_container already shows, so without hideErrorViews first,
        // messages stack up.
        LinearLayout container = getView().findViewById(R.id.linear_container);
        for (String error : errors) {
            TextView text = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.reg_error, container, false);
            text.setText(error);
            container.addView(text);
        }
        // Emptied so that a later showErrors doesn't show these messages again.
        errors.clear();
        getView().findViewById(R.id.reg_erros).setVisibility(View.VISIBLE);
    }

    protected void showResErrors(List<ErrorValue> errorValues) {
        // Wipes both shown and pending messages, so only the server's errors appear; an empty list
        // leaves the error container visible with nothing in it.
        hideErrorViews();
        for (ErrorValue error : errorValues) {
            processError(error);
        }
        showErrors();
    }

    protected void hideErrorContainer() {
        // Hides the frame but keeps its children; hideErrorViews removes those.
        getView().findViewById(R.id.reg_erros).setVisibility(View.GONE);
    }

    protected void hideErrorViews() {
        errors.clear();
        ((ViewGroup) getView().findViewById(R.id.linear_container)).removeAllViews();
    }

    protected void incServerErrorsCount() {
        // Lets subclasses count their own server failures together with the ones from checkEmail.
        serverErrorsCount++;
    }

    protected int getLocalErrorsCount() {
        return localErrorsCount;
    }

    protected int getServerErrorsCount() {
        return serverErrorsCount;
    }

    protected int getNextButtonClicksCount() {
        return nextButtonClicksCount;
    }

    protected boolean hasNameErrors() {
        return nameErrors;
    }

    protected boolean hasSecondNameErrors() {
        return secondNameErrors;
    }

    protected boolean isSuggestedEmailClicked() {
        return suggestedEmailClicked;
    }

    protected boolean isSuggestedEmailUsed() {
        return suggestedEmailUsed;
    }
}
