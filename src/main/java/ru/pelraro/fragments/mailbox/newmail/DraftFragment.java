/*
 * Mail editor for reopening a stored draft. It is created with arguments that ask for HTML and
 * plain-text content, and counts as filled once a draft object is present. When filling, it copies
 * the draft through the base class and then adds the draft's recipients and attachments. Sending
 * is tagged as a draft send, uses the draft's id as the message id, and passes the body through
 * unchanged.
 */
package ru.pelraro.fragments.mailbox.newmail;

import android.text.SpannableStringBuilder;
import android.widget.TextView;

import ru.pelraro.data.cmd.database.SelectMailContent;
import ru.pelraro.mailbox.cmd.sendmessage.SendMessageReason;
import ru.pelraro.utils.NetworkUtils;
import ru.pelraro.share.NewMailParameters;

public class DraftFragment extends BaseMailFragment {

    public static DraftFragment newInstance(NewMailParameters parameters) {
        DraftFragment fragment = new DraftFragment();
        fragment.setArguments(buildArguments(parameters, SelectMailContent.ContentType.HTML,
                SelectMailContent.ContentType.PLAIN_TEXT));
        return fragment;
    }

    @Override
    public boolean isUnedited() {
        // Parsed as (online && draft present) ? super : true. So offline, or before a draft is
        // loaded, the editor always reports itself unedited, and only with both does the base
        // comparison decide.
        return NetworkUtils.hasInternetConnection(getActivity()) && draft != null ? super.isUnedited() : true;
    }

    @Override
    protected boolean isFilled() {
        return draft != null;
    }

    @Override
    protected void setBodyText(String bodyText) {
        // Works on the bodyText field: a body that opens with the signature marker gets two blank
        // lines in front, e.g. "--\nSig" becomes "\n\n--\nSig". The field keeps the new value, so
        // a repeat call no longer matches and adds nothing.
        if (this.bodyText != null && this.bodyText.startsWith("--\n")) {
            this.bodyText = "\n\n" + this.bodyText;
        }
        bodyView.setText(new SpannableStringBuilder(this.bodyText), TextView.BufferType.SPANNABLE);
    }

    @Override
    protected void fillFromDraft() {
        super.fillFromDraft();
        fillRecipients();
        loadAttachments();
    }

    @Override
    protected boolean hasAttachments() {
        return getAttachmentsEditor().getAttachments().size() != 0;
    }

    @Override
    protected SendMessageReason getSendMessageType() {
        return SendMessageReason.DRAFT;
    }

    @Override
    protected String getSendingModeMessageId() {
        // Dereferences draft, so calling this before a draft is loaded throws
        // NullPointerException.
        return draft.getId();
    }

    @Override
    protected String processBody(String plainText) {
        return plainText;
    }

    @Override
    protected void onDraftReady() {
        super.onDraftReady();
        updateAfterDraft();
    }
}
