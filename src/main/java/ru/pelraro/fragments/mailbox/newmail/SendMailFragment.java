/*
 * A composer that starts from the NewMailParameters stored in its arguments. On a fresh start it
 * fills the recipients from the parameters and sets the start body. When the parameters name a
 * stored message, it posts a LoadMailContentEvent; that event submits a MailCommandResult request
 * through the data manager and passes the result to onCommandResult, which forwards only
 * MailCommandResult instances to an overload that is empty here. A flag recording that sending was
 * asked for survives recreation through the saved state.
 */
package ru.pelraro.fragments.mailbox.newmail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;

import ru.pelraro.data.cmd.database.SelectMailContent;
import ru.pelraro.logic.content.AccessCallBackHolder;
import ru.pelraro.logic.content.AccessibilityException;
import ru.pelraro.mailbox.LocaleChangeReceiver;
import ru.pelraro.mailbox.cmd.CommandResult;
import ru.pelraro.mailbox.cmd.MailCommandResult;
import ru.pelraro.mailbox.content.FragmentAccessEvent;
import ru.pelraro.share.NewMailParameters;

/**
 * A composer opened with NewMailParameters: the account, the recipients that it starts with, and
 * the stored message that it starts from, whose content is loaded on first start and handed to
 * onCommandResult. Opened by itself, it is the composer of a new message.
 */
public class SendMailFragment extends NewMailFragment {

    private static final String ARG_PARAMS = "new_mail_params";
    private static final String ARG_CONTENT_TYPES = "content_types";
    private static final String ARG_SIGNATURE = "signature";

    private boolean sendRequested;

    public static SendMailFragment newInstance(NewMailParameters parameters) {
        SendMailFragment fragment = new SendMailFragment();
        fragment.setArguments(buildArguments(parameters));
        // Only this factory turns the signature on; arguments built by buildArguments alone leave
        // it off, so getStartBody falls back to the superclass body.
        fragment.requireArguments().putBoolean(ARG_SIGNATURE, true);
        return fragment;
    }

    protected static Bundle buildArguments(NewMailParameters params, SelectMailContent.ContentType... contentTypes) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAMS, params);
        // The varargs are copied into an ArrayList, which is serializable; with no types given, an
        // empty list is stored.
        args.putSerializable(ARG_CONTENT_TYPES, new ArrayList<>(Arrays.asList(contentTypes)));
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // This key must match the one written in onSaveInstanceState.
            sendRequested = savedInstanceState.getBoolean("send_requested");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fields are filled only on first creation, so a recreated fragment does not reset
        // them to their starting values.
        if (savedInstanceState == null && getMailParams() != null) {
            toView.setText(getMailParams().getTo());
        }
        if (savedInstanceState == null) {
            bodyView.setText(getStartBody());
        }
        // The saved state is passed on so the load runs only on first start.
        loadPersistParamsIfNeeded(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("send_requested", sendRequested);
    }

    /**
     * A new message starts with the signature, below the place where the user types.
     */
    @Override
    protected String getStartBody() {
        // Example: with the flag set and a signature "Ann", the body is "\n\n--\nAnn". An empty
        // signature or an unset flag gives the superclass body.
        String signature = LocaleChangeReceiver.getSubscript(requireContext());
        return getArguments() != null && getArguments().getBoolean(ARG_SIGNATURE) && !TextUtils.isEmpty(signature)
                ? "\n\n--\n" + signature : super.getStartBody();
    }

    protected NewMailParameters getMailParams() {
        return getArguments() == null ? null : (NewMailParameters) getArguments().getSerializable(ARG_PARAMS);
    }

    @Override
    protected String getAccountName() {
        return getMailParams() == null ? null : getMailParams().getLogin();
    }

    /**
     * On first start, loads the message that the composer starts from.
     */
    protected void loadPersistParamsIfNeeded(Bundle savedInstanceState) {
        // All three conditions are needed: a first start, parameters present, and a message id.
        // Otherwise the composer stays a blank new message.
        if (savedInstanceState == null && getMailParams() != null && getMailParams().getMailMessageId() != null) {
            postAccessEvent(new LoadMailContentEvent(this, getMailParams().getMailMessageId()));
        }
    }

    protected void setSendRequested(boolean sendRequested) {
        this.sendRequested = sendRequested;
    }

    @Override
    protected void onSendRequested() {
        // The flag is set before the superclass handles the send, so it is already true while that
        // handling runs.
        setSendRequested(true);
        super.onSendRequested();
    }

    /**
     * A command of the composer has completed: the load of the message that it starts from.
     */
    protected void onCommandResult(CommandResult commandResult) {
        // Results of any other type are ignored.
        if (commandResult instanceof MailCommandResult) {
            onCommandResult((MailCommandResult) commandResult);
        }
    }

    /**
     * Empty here; the cast in the method above selects this package-private overload.
     */
    void onCommandResult(MailCommandResult commandResult) {
    }

    protected boolean hasAttachments() {
        // True when the attachments editor holds at least one attachment.
        return !getAttachmentsEditor().isEmpty();
    }

    /**
     * Binds the load of one message id to the fragment through FragmentAccessEvent.
     */
    private static class LoadMailContentEvent extends FragmentAccessEvent<SendMailFragment> {

        private final String messageId;

        LoadMailContentEvent(SendMailFragment fragment, String messageId) {
            super(fragment);
            this.messageId = messageId;
        }

        @Override
        public void access(AccessCallBackHolder holder) throws AccessibilityException {
            // The request is built from the fragment's context and the stored id, and this event
            // is handed over with it; both lookups may throw the declared AccessibilityException.
            getDataManagerOrThrow().submitRequest(new MailCommandResult(getFragmentOrThrow().requireContext(), messageId), this);
        }

        @Override
        public void onComplete(SendMailFragment fragment, CommandResult result) {
            // Every result goes to the protected dispatcher, which filters by type.
            fragment.onCommandResult(result);
        }
    }
}
