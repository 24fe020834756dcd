package ru.pelraro.fragments.mailbox.newmail;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import park.outlook.sign.in.client.R;
import ru.pelraro.data.dao.MailContentProvider;
import ru.pelraro.data.entities.Attach;
import ru.pelraro.data.entities.MailMessageContent;
import ru.pelraro.data.entities.SendMessagePersistParamsImpl;
import ru.pelraro.fragments.adapter.AttachmentsEditor;
import ru.pelraro.mailbox.cmd.MailCommandResult;
import ru.pelraro.mailbox.content.HtmlFormatter;
import ru.pelraro.ui.attachmentsgallery.AsyncTaskDetachable;
import ru.pelraro.util.address.AddressParser;
import ru.pelraro.util.address.ParsedAddress;

/**
 * A composer that starts from a stored message (a draft, a forwarded message, a message whose
 * send was cancelled). Once the message is there, markFilled copies it into the fields
 * (fillFromDraft) and shows them (onDraftReady). What is sent is the typed text, with the quote
 * of the original (quoteBody, or the HTML of a subclass) added by composeBody and getBody.
 */
public abstract class BaseMailFragment extends SendMailFragment {

    protected MailMessageContent draft;
    protected MailMessageContent messageContent;
    protected String bodyText;
    protected String subjectText;
    protected String quoteBody;
    protected ParsedAddress[] toRecipients;
    protected ParsedAddress[] ccRecipients;
    protected ParsedAddress[] bccRecipients;
    protected View focusView;
    private String initialBody = "";
    private MessageView messageView;
    private AsyncTaskDetachable<?, ?, ?, ?> bodyLoadingTask;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.createView(inflater, container, savedInstanceState);
        if (getHeaderLayoutId() != 0) {
            inflater.inflate(getHeaderLayoutId(), (ViewGroup) view.findViewById(R.id.header_container), true);
        }
        focusView = toView;
        messageView = view.findViewById(R.id.message_view);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (bodyLoadingTask != null) {
            bodyLoadingTask.onDetach();
        }
    }

    protected int getHeaderLayoutId() {
        return 0;
    }

    protected boolean isFilled() {
        return false;
    }

    protected boolean hasContent() {
        return draft != null;
    }

    @Override
    void onCommandResult(MailCommandResult commandResult) {
        if (commandResult.statusOK()) {
            draft = commandResult.getResult();
            messageContent = draft;
        }
        if (hasContent()) {
            markFilled();
        }
    }

    /**
     * The message is there: its fields are copied and shown.
     */
    protected void markFilled() {
        fillFromDraft();
        onDraftReady();
    }

    protected void fillFromDraft() {
        if (draft != null) {
            subjectText = draft.getSubject();
            bodyText = processBody(draft.getBodyPlain());
        }
    }

    /**
     * The text that the user starts with, made from the body of the original.
     */
    protected String processBody(String plainText) {
        return "";
    }

    protected void onDraftReady() {
        applySubject(subjectText);
        setBodyText(bodyText);
        if (toRecipients != null) {
            toView.setRecipients(toRecipients);
            ccView.setRecipients(ccRecipients);
            bccView.setRecipients(bccRecipients);
        }
        initialBody = bodyView.getText().toString();
        requestInitialFocus();
    }

    protected void fillRecipients() {
        toRecipients = AddressParser.parse(draft.getTo());
        ccRecipients = AddressParser.parse(draft.getCC());
        bccRecipients = new ParsedAddress[0];
    }

    protected void updateAfterDraft() {
        requireActivity().invalidateOptionsMenu();
    }

    protected void applySubject(String subject) {
        subjectView.setText(subject);
    }

    protected String formatSubject(String subject) {
        return subject;
    }

    protected void setBodyText(String text) {
        bodyView.setText(text);
    }

    protected SpannableStringBuilder getBodySpannable() {
        return new SpannableStringBuilder(bodyText == null ? "" : bodyText);
    }

    protected void requestInitialFocus() {
        bodyView.requestFocus();
    }

    protected String getInitialBody() {
        return initialBody;
    }

    protected String getSendingModeMessageId() {
        return null;
    }

    protected void restoreAttachments(ArrayList<String> state) {
        getAttachmentsEditor().setAttachments(new AttachmentsEditor(state).getAttachments());
    }

    @Override
    protected void fillPersistParams(SendMessagePersistParamsImpl params) {
        super.fillPersistParams(params);
        params.setMessageBodyPlain(composeBody(getRawBody(), getQuotePrefix(), getQuoteSuffix()));
        params.setMessageBodyHtml(getBody());
        params.setSendingModeMessageId(getSendingModeMessageId());
    }

    protected String getRawBody() {
        return bodyView.getText().toString();
    }

    protected String getQuotePrefix() {
        return "\n\n";
    }

    protected String getQuoteSuffix() {
        return "";
    }

    protected String composeBody(String body, String quotePrefix, String quoteSuffix) {
        return buildBody(body, quotePrefix, quoteSuffix);
    }

    /**
     * The typed text followed by the plain quote of the original, when there is one.
     */
    protected String buildBody(String body, String quotePrefix, String quoteSuffix) {
        return quoteBody == null || quoteBody.isEmpty() ? body : body + quotePrefix + quoteBody + quoteSuffix;
    }

    /**
     * The HTML body that is sent.
     */
    protected String getBody() {
        return getFormatter().toHtml(composeBody(getRawBody(), getQuotePrefix(), getQuoteSuffix()));
    }

    protected HtmlFormatter getFormatter() {
        return new HtmlFormatter(new HtmlFormatter.FormatterParams(requireContext()));
    }

    /**
     * The line break that the HTML of a typed body starts with.
     */
    protected String getIndentation() {
        return "<br>";
    }

    protected MessageView getMessageView() {
        return messageView;
    }

    /**
     * Links of the quoted message open outside the composer; once the quote has loaded, the body
     * no longer shows that it is loading.
     */
    protected void bindWebView(WebView webView, MailMessageContent content) {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, request.getUrl()));
                } catch (ActivityNotFoundException e) {
                    // no app opens this link; the quote stays shown
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (isAdded()) {
                    setBodyLoading(null, false);
                }
            }
        });
    }

    protected void setBodyLoading(AsyncTaskDetachable<?, ?, ?, ?> task, boolean loading) {
        bodyLoadingTask = loading ? task : null;
        requireView().findViewById(R.id.body_progress).setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    protected List<Attach> getAttachmentsByDisposition(Attach.Disposition disposition) {
        try {
            return MailContentProvider.getAttachDao(requireContext()).queryBuilder().where()
                    .eq(Attach.COL_NAME_MESSAGE_ID, messageContent.getId())
                    .and().eq(Attach.COL_NAME_DISPOSITION, disposition).query();
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Adds the files attached to the original message to the message that is written.
     */
    protected void loadAttachments() {
        List<Attach> attachments = new ArrayList<>(getAttachmentsEditor().getAttachments());
        attachments.addAll(getAttachmentsByDisposition(Attach.Disposition.ATTACHMENT));
        getAttachmentsEditor().setAttachments(attachments);
    }
}
