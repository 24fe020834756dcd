/*
 * Builds the forward variant of the compose screen on top of the quoted web-view base. It
 * normalizes the subject and renders the original message as a header (from, to, cc, date,
 * subject), the quoted body and a footer that lists link and cloud attachments. The header and
 * footer are produced in two forms. The HTML form is used for the web-view quote and the outgoing
 * body, and the plain-text form is put into the editor once the user confirms editing the quote.
 * ForwardFooter's builder builds each section when it is added, using whatever separator is set at
 * that moment, and the footer then joins the sections.
 */
package ru.pelraro.fragments.mailbox.newmail;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Collection;

import park.outlook.sign.in.client.R;
import ru.pelraro.data.cmd.database.SelectMailContent;
import ru.pelraro.data.entities.Attach;
import ru.pelraro.data.entities.AttachCloud;
import ru.pelraro.data.entities.AttachLink;
import ru.pelraro.data.entities.MailMessageContent;
import ru.pelraro.logic.content.AttachInformation;
import ru.pelraro.mailbox.cmd.sendmessage.SendMessageReason;
import ru.pelraro.share.NewMailParameters;
import ru.pelraro.util.DateUtil;
import ru.pelraro.util.SubjectBuilder;

public class ForwardMessageFragment extends QuoteWebViewFragment {

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.createView(inflater, container, savedInstanceState);
        return view;
    }


    /**
     * Passes both HTML and PLAIN_TEXT content types to buildArguments, because the forward needs
     * getBodyHTML for the web-view quote and getBodyPlain for the editable plain-text copy.
     */
    public static ForwardMessageFragment newInstance(NewMailParameters params) {
        ForwardMessageFragment fragment = new ForwardMessageFragment();
        fragment.setArguments(buildArguments(params, SelectMailContent.ContentType.HTML, SelectMailContent.ContentType.PLAIN_TEXT));
        return fragment;
    }

    @Override
    protected void applySubject(String mailMessageSubject) {
        // Runs the raw subject through formatSubject before the base class shows it, so the
        // compose field never receives the unnormalized original.
        super.applySubject(formatSubject(mailMessageSubject));
    }

    @Override
    protected void requestInitialFocus() {
        focusView.requestFocus();
    }

    @Override
    protected String formatSubject(String mailMessageSubject) {
        // SubjectBuilder substitutes the localized empty-subject text when the original subject is
        // empty, then normalizes it before building the final string.
        return new SubjectBuilder(mailMessageSubject)
                .setEmptyDefault(getString(R.string.mailbox_mailmessage_empty_subject))
                .normalize()
                .build();
    }

    @Override
    protected void setBodyText(String body) {
        // The editor text comes from getBodySpannable() and is set as a spannable buffer.
        bodyView.setText(getBodySpannable(), TextView.BufferType.SPANNABLE);
    }

    /**
     * Plain-text counterpart of buildQuoteHtml, used only by appendForwardedMessage. The layout is
     * the header, three newlines, the plain body, two newlines, then the footer.
     */
    private String buildForwardText() {
        StringBuilder len = new StringBuilder();
        len.append(buildForwardHeader(false))
                .append("\n\n\n")
                .append(messageContent.getBodyPlain())
                .append("\n\n");
        // The builder keeps its default "\n" separator here, so the attachment lines break as
        // plain text and file names are not HTML-encoded.
        ForwardFooter footer = ForwardFooter.create(getActivity(), messageContent)
                .addLinkAttachments()
                .addCloudAttachments()
                .build();
        return len.toString() + footer;
    }

    @Override
    protected String buildQuoteHtml() {
        // setSeparator must come before the add calls, because each add builds its section
        // immediately with the current separator. Calling it afterwards would leave "\n" breaks
        // inside the HTML.
        ForwardFooter footer = ForwardFooter.create(getActivity(), messageContent)
                .setSeparator("<br>")
                .addLinkAttachments()
                .addCloudAttachments()
                .build();
        // The base result is the HTML header, two <br> and the blockquote. The footer is appended
        // after the blockquote, so it sits outside the quoted border.
        return super.buildQuoteHtml() + footer;
    }

    @Override
    protected void appendForwardedMessage() {
        // Runs after the user confirms editing the quote. Whatever is already typed is kept, and
        // three newlines separate it from the plain-text forward.
        bodyView.setText(bodyView.getText().toString() + "\n\n\n" + buildForwardText());
    }

    @Override
    protected String buildForwardHeader(boolean isHtml) {
        // The isHtml flag selects between the two outputs. True gives address links and an encoded
        // subject for the quote HTML, and false gives raw values for the editor text.
        StringBuilder len = new StringBuilder();
        String from;
        String to;
        String cc;
        // The banner line is "-------- " + the forwarded_message string + " --------", followed by
        // a newline.
        len.append("-------- ");
        len.append(getString(R.string.forwarded_message));
        len.append(" --------");
        len.append("\n");
        // The from, to and cc lines are each written only when the value is non-null and
        // non-empty, so a message without cc gets no empty "Cc" line.
        if (messageContent.getFromFull() != null && !messageContent.getFromFull().equals("")) {
            from = messageContent.getFromFull();
            if (isHtml) {
                from = formatAddressLinks(from);
            }
            len.append(getString(R.string.mailbox_from)).append(" ").append(from).append("\n");
        }
        if (messageContent.getTo() != null && !messageContent.getTo().equals("")) {
            to = messageContent.getTo();
            if (isHtml) {
                to = formatAddressLinks(to);
            }
            len.append(getString(R.string.mailbox_to)).append(" ").append(to).append("\n");
        }
        if (messageContent.getCC() != null && !messageContent.getCC().equals("")) {
            cc = messageContent.getCC();
            if (isHtml) {
                cc = formatAddressLinks(cc);
            }
            len.append(getString(R.string.mailbox_cc)).append(" ").append(cc).append("\n");
        }
        // The date and subject lines are always written, and the subject line is last with no
        // trailing newline.
        len.append(getString(R.string.forward_header_date_symbol)).append(" ").append(DateUtil.formatDate(messageContent.getFullDate())).append("\n");
        String subject = messageContent.getSubject();
        // Only the subject is HTML-encoded here. The address values are encoded inside
        // formatAddressLinks instead.
        if (isHtml && subject != null) {
            subject = TextUtils.htmlEncode(subject);
        }
        len.append(getString(R.string.forward_header_subject_symbol)).append(" ").append(subject);
        return len.toString();
    }

    @Override
    protected void fillFromDraft() {
        // The base class first formats the quote and sets the inline attachments, and only then
        // does loadAttachments run. This order lets it act on the editor state that fillFromDraft
        // has just set up.
        super.fillFromDraft();
        loadAttachments();
    }

    @Override
    protected boolean hasAttachments() {
        // Returns true when the editor holds any attachment, or when the original message has
        // inline attachments even though none are in the editor.
        return getAttachmentsEditor().getAttachments().size() != 0 || messageContent.hasInlineAttaches();
    }

    @Override
    protected String getQuotePrefix() {
        // Returns an empty string, so composeBody passes no quote marker around the forwarded
        // content. The same holds for the suffix below.
        return "";
    }

    @Override
    protected String getQuoteSuffix() {
        return "";
    }

    @Override
    protected SendMessageReason getSendMessageType() {
        return SendMessageReason.FORWARD;
    }

    @Override
    protected String getSendingModeMessageId() {
        // The id of the message being forwarded comes from the launch parameters, and it is sent
        // along with the FORWARD reason.
        return getMailParams().getMailMessageId();
    }

    @Override
    protected String composeBody(String body, String quotePrefix, String quoteSuffix) {
        return buildBody(body, quotePrefix, quoteSuffix);
    }

    private static class ForwardFooter {

        private String text;

        /**
         * Joins the sections with two separators only when both are non-empty. For example, links
         * "A" and cloud "B" with "\n" give "A\n\nB", cloud alone gives just "B", and neither gives
         * "".
         */
        private ForwardFooter(ForwardFooterBuilder footer) {
            StringBuilder sb = new StringBuilder();
            sb.append(footer.linksSection);
            if (!TextUtils.isEmpty(footer.linksSection) && !TextUtils.isEmpty(footer.cloudSection)) {
                sb.append(footer.separator).append(footer.separator);
            }
            sb.append(footer.cloudSection);
            text = sb.toString();
        }

        public static ForwardFooterBuilder create(Context context, MailMessageContent message) {
            return new ForwardFooterBuilder(context, message);
        }

        @Override
        public String toString() {
            return text;
        }

        private static class ForwardFooterBuilder {
            /**
             * Defaults to a plain-text newline. buildQuoteHtml switches it to "<br>", and
             * appendAttachmentLine uses that exact value to decide whether to HTML-encode file
             * names.
             */
            private String separator = "\n";
            private String linksSection = "";
            private String cloudSection = "";

            private Context context;
            private MailMessageContent content;


            public ForwardFooterBuilder(Context context, MailMessageContent content) {
                this.context = context;
                this.content = content;
            }

            public ForwardFooterBuilder addCloudAttachments() {
                Collection<AttachCloud> attachCloudsList = content.getAttachmentsCloud();
                // An empty cloud list leaves cloudSection as "", which the footer constructor
                // treats as absent.
                if (!attachCloudsList.isEmpty()) {
                    StringBuilder sb = new StringBuilder();
                    // Each section starts with a "--" line, then its localized heading, then one
                    // numbered line per file from appendAttachmentLine.
                    sb.append("--").append(separator).append(context.getString(R.string.files_cloud_header));
                    int n = 1;
                    for (AttachCloud attachCloud : attachCloudsList) {
                        appendAttachmentLine(sb, n++, attachCloud);
                        // Each cloud file also gets a line for the text from getReferer right
                        // after its numbered name.
                        sb.append(separator).append(attachCloud.getReferer(context));
                    }
                    cloudSection = sb.toString();
                }
                return this;
            }

            public ForwardFooterBuilder addLinkAttachments() {
                Collection<AttachLink> attachLinksList = content.getAttachLinksList();
                // With no link attachments, linksSection stays "", and no download or expiry line
                // is written either.
                if (!attachLinksList.isEmpty()) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("--").append(separator).append(context.getString(R.string.files_mail_ru_header));
                    int n = 1;
                    for (AttachLink attach : attachLinksList) {
                        appendAttachmentLine(sb, n++, attach);
                    }
                    // getDownloadLink returns "" when the message has no link group id, so the
                    // line then holds only the label and a trailing space.
                    sb.append(separator).append(context.getString(R.string.files_mail_ru_download_link)).append(' ').append(getDownloadLink());
                    // Keeps only the text before the first comma of the due date. A value without
                    // a comma is used whole.
                    String expiredDate = content.getAttachLinkDueDate().split(",")[0];
                    sb.append(separator).append(context.getString(R.string.files_mail_ru_expires)).append(" ").append(expiredDate);
                    linksSection = sb.toString();
                }
                return this;
            }

            public ForwardFooterBuilder setSeparator(String separator) {
                this.separator = separator;
                return this;
            }

            private void appendAttachmentLine(StringBuilder sb, int n, AttachInformation attach) {
                String name = attach.getFullName();
                // Only the exact "<br>" separator marks HTML output, so any other separator leaves
                // the name unencoded.
                if ("<br>".equals(separator) && name != null) {
                    name = TextUtils.htmlEncode(name);
                }
                // The line format is separator, number, ". ", name, then the formatted size in
                // parentheses with no space before it. The first file gives "1. name(size)", and
                // numbering restarts at 1 in each section.
                sb.append(separator)
                        .append(n)
                        .append(". ")
                        .append(name)
                        .append("(")
                        .append(Attach.getFormattedSize(attach.getFileSizeInBytes(), context.getApplicationContext()))
                        .append(")");
            }

            private String getDownloadLink() {
                Collection<AttachLink> attachLinks = content.getAttachLinksList();
                String groupId = content.getAttachLinkGroupId();
                String downloadLink = "";
                // Both the link list and the group id must be non-null for a URL to be built.
                // Otherwise the empty default is returned.
                if (attachLinks != null && groupId != null) {
                    downloadLink = buildDownloadUrl(groupId);
                }
                return downloadLink;
            }

            private String buildDownloadUrl(String groupId) {
                Uri.Builder uriBuilder = new Uri.Builder();
                uriBuilder.scheme(context.getString(R.string.files_default_scheme));
                uriBuilder.authority(context.getString(R.string.files_default_host));
                uriBuilder.appendPath(groupId);
                return uriBuilder.toString();
            }

            public ForwardFooter build() {
                return new ForwardFooter(this);
            }
        }
    }

}
