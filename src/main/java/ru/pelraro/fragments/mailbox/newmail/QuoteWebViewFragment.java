/*
 * Base compose screen that shows the original message as a quote in a WebView below the editor.
 * The QuoteState enum decides both which of the open button, web view and reply buttons are
 * visible, and how getBody builds the outgoing HTML. createView finds the views, then restores and
 * applies the saved state. fillFromDraft formats the quote HTML on a background task, and the
 * task's result configures the WebView and loads the page into it. The open button changes state
 * directly. The edit and delete buttons go through a confirm dialog whose OK result, in
 * onActivityResult, switches the state, and the state is saved with the instance state.
 */
package ru.pelraro.fragments.mailbox.newmail;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import park.outlook.sign.in.client.R;
import ru.pelraro.analytics.Analytics;
import ru.pelraro.analytics.AnalyticsExempt;
import ru.pelraro.analytics.AnalyticsTracker;
import ru.pelraro.ctrl.dialogs.ConfirmDialog;
import ru.pelraro.fragments.mailbox.MessageRenderJsBridge;
import ru.pelraro.fragments.mailbox.MailFragmentCallbacks;
import ru.pelraro.mailbox.cmd.MailCommandResult;
import ru.pelraro.data.entities.Attach;
import ru.pelraro.data.entities.SendMessagePersistParamsImpl;
import ru.pelraro.mailbox.content.HtmlFormatter;
import ru.pelraro.ui.RequestCode;
import ru.pelraro.ui.attachmentsgallery.AsyncTaskDetachable;
import ru.pelraro.util.address.AddressParser;
import ru.pelraro.util.address.ParsedAddress;

public abstract class QuoteWebViewFragment extends BaseMailFragment implements MailFragmentCallbacks {

    /**
     * JavaScript bridge callbacks such as setWebViewContentHeight arrive off the UI thread, so
     * view changes are posted through this main-looper handler.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private WebView webView;
    private View replyButtons;
    private View openButton;
    private View deleteButton;
    private View editButton;
    /**
     * Stays null until createView restores it, so onCommandResult and getBody depend on createView
     * having run.
     */
    private QuoteState state;

    private View.OnClickListener openClickListener = new View.OnClickListener() {
        @Override
        @Analytics
        public void onClick(View v) {
            // Opening the quote only shows the web view with its reply buttons and hides the open
            // button. No dialog is involved.
            state = QuoteState.OPENED;
            setWebViewVisibility(View.VISIBLE);
            openButton.setVisibility(View.GONE);
            ContextWrapper context = isAdded() ? getActivity() : new AnalyticsExempt();
            Map<String, String> params = new LinkedHashMap<>();
            params.put("Action", "ExpandQuote");
            // no event is sent while the fragment is detached
            if (!(context instanceof AnalyticsExempt)) {
                AnalyticsTracker.getInstance(context).sendEvent("EditMessage_Action", params);
            }
        }
    };

    private View.OnClickListener editClickListener = new View.OnClickListener() {
        @Override
        @Analytics
        public void onClick(View view) {
            // Editing replaces the quote with text in the editor, so the dialog asks for
            // confirmation first. Its answer arrives in onActivityResult under EDIT_WEB_VIEW.
            ConfirmDialog confirmDialog =
                    ConfirmDialog.newInstance(R.string.mailbox_edit_web_view_dialog_title,
                            R.string.mailbox_edit_web_view_dialog_message);
            confirmDialog.setTarget(QuoteWebViewFragment.this, RequestCode.EDIT_WEB_VIEW);
            confirmDialog.show(getFragmentManager(), "edit_web_view_dialog");
            ContextWrapper context = isAdded() ? getActivity() : new AnalyticsExempt();
            Map<String, String> params = new LinkedHashMap<>();
            params.put("Action", "EditQuote");
            if (!(context instanceof AnalyticsExempt)) {
                AnalyticsTracker.getInstance(context).sendEvent("EditMessage_Action", params);
            }
        }
    };

    private View.OnClickListener deleteClickListener = new View.OnClickListener() {

        @Override
        @Analytics
        public void onClick(View view) {
            // The delete choice is confirmed the same way, and its answer arrives under
            // DELETE_WEB_VIEW.
            ConfirmDialog confirmDialog =
                    ConfirmDialog.newInstance(R.string.mailbox_delete_web_view_dialog_title,
                            R.string.mailbox_delete_web_view_dialog_message);
            confirmDialog.setTarget(QuoteWebViewFragment.this, RequestCode.DELETE_WEB_VIEW);
            confirmDialog.show(getFragmentManager(), "delete_web_view_dialog");
            ContextWrapper context = isAdded() ? getActivity() : new AnalyticsExempt();
            Map<String, String> params = new LinkedHashMap<>();
            params.put("Action", "RemoveQuote");
            if (!(context instanceof AnalyticsExempt)) {
                AnalyticsTracker.getInstance(context).sendEvent("EditMessage_Action", params);
            }
        }
    };

    @Override
    public void onActivityResult(RequestCode requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only confirmed dialogs change the state. A cancelled dialog, or any other request code,
        // leaves the quote as it was.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case DELETE_WEB_VIEW:
                    state = QuoteState.DELETED;
                    setWebViewVisibility(View.GONE);
                    // Scrolls back to the top, because the message view shrinks once the quote is
                    // hidden.
                    getMessageView().scrollTo(0, 0);
                    // The attachments carried over from the original are cleared along with the
                    // removed quote.
                    resetAttachments();
                    break;
                case EDIT_WEB_VIEW:
                    state = QuoteState.EDIT;
                    setWebViewVisibility(View.GONE);
                    resetAttachments();
                    // The quote is turned into editable text here. The web view is hidden, and the
                    // subclass appends its plain-text version to the editor.
                    appendForwardedMessage();
                    break;
                default:
                    break;
            }
        }
    }

    private void resetAttachments() {
        getAttachmentsEditor().setAttachments(new ArrayList<Attach>());
    }

    @Override
    protected boolean hasContent() {
        return messageContent != null;
    }

    @Override
    void onCommandResult(MailCommandResult commandResult) {
        // On success, only EMPTY_CONTENT is promoted to CLOSED, so an open, edited or deleted
        // quote keeps its state. On any failure, the state becomes EMPTY_CONTENT, which shows the
        // web view without buttons.
        if (commandResult.statusOK()) {
            if (state == QuoteState.EMPTY_CONTENT) {
                state = QuoteState.CLOSED;
            }
        } else {
            state = QuoteState.EMPTY_CONTENT;
        }
        // The new state is applied before the base class handles the result, so visibility is
        // already updated when it runs.
        state.apply(this);
        super.onCommandResult(commandResult);
    }

    private void setWebViewVisibility(int visibility) {
        // The reply buttons always share the web view's visibility.
        webView.setVisibility(visibility);
        replyButtons.setVisibility(visibility);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.createView(inflater, container, savedInstanceState);

        // All state views must be found before apply runs below, because each StateAction reads
        // these fields directly.
        webView = getMessageView().getWebView();
        replyButtons = view.findViewById(R.id.reply_buttons);

        openButton = view.findViewById(R.id.webview_open_button);
        openButton.setOnClickListener(openClickListener);

        deleteButton = view.findViewById(R.id.delete_button);
        deleteButton.setOnClickListener(deleteClickListener);

        editButton = view.findViewById(R.id.edit_button);
        editButton.setOnClickListener(editClickListener);

        state = restoreState(savedInstanceState);
        state.apply(this);

        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    QuoteState restoreState(Bundle savedInstanceState) {
        // Falls back to CLOSED when there is no saved bundle or no saved state in it.
        if (savedInstanceState != null && savedInstanceState.getSerializable("webview_state_argument") != null) {
            return (QuoteState) savedInstanceState.getSerializable("webview_state_argument");
        }
        return QuoteState.CLOSED;
    }

    protected View getEditButton() {
        return editButton;
    }

    protected View getDeleteButton() {
        return deleteButton;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The state is stored before the base class saves its own data, under the same key
        // restoreState reads.
        outState.putSerializable("webview_state_argument", state);
        super.onSaveInstanceState(outState);
    }

    abstract protected void appendForwardedMessage();

    @Override
    protected int getHeaderLayoutId() {
        return R.layout.reply_header;
    }

    private void setupWebView() {
        // JavaScript must be enabled because the scripts added by
        // MessageRenderJsBridge.appendScripts call back into the bridge registered below.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        // With wide viewport and overview mode, an initial scale of 1 lets the page load fully
        // zoomed out to fit the screen width.
        webView.setInitialScale(1);
        webView.addJavascriptInterface(new MessageRenderJsBridge(this), "MessageRenderJsBridge");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The mixed-content setting exists only from API 21, hence the version check.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        bindWebView(webView, messageContent);
    }

    @Override
    public void setWebViewContentHeight(final int contentHeight) {
        // The posted runnable runs later on the main thread, so the height is applied after this
        // call returns.
        handler.post(new Runnable() {
            @Override
            public void run() {
                getMessageView().setContentHeight(contentHeight);
            }
        });
    }

    @Override
    protected void fillFromDraft() {
        super.fillFromDraft();
        // quoteBody is cleared before the quote is rebuilt here.
        quoteBody = "";
        // Formatting runs off the UI thread, and the web view is set up and loaded only when the
        // result arrives in showFormattedResult.
        new FormatBodyTask(this).execute(buildQuoteHtml());
        // Only the original's inline attachments are put into the editor at first. The delete and
        // edit paths clear them again.
        getAttachmentsEditor().setAttachments(getAttachmentsByDisposition(Attach.Disposition.INLINE));
    }

    private void showFormattedResult(HtmlFormatter.FormatResult result) {
        setupWebView();
        String formattedHtml = MessageRenderJsBridge.appendScripts(result.getFormattedHtml());
        // Loading the page under an https base URL from resources makes relative URLs in the
        // formatted HTML resolve against that host.
        webView.loadDataWithBaseURL("https://" + getString(R.string.webview_base_host), formattedHtml, "text/html", "utf-8", null);
    }

    @Override
    protected void fillPersistParams(SendMessagePersistParamsImpl params) {
        super.fillPersistParams(params);
        // Records whether the original had inline attachments in the persisted send parameters.
        params.setHasInlineAttaches(messageContent.hasInlineAttaches());
    }

    protected String getFormattedBody() {
        final HtmlFormatter formatter = getFormatter();
        // Converts the raw editor text to HTML, then removes the indentation of its first line.
        // Only the EDIT state uses this result, as the body.
        final String htmlBody = formatter.toHtml(getRawBody());
        return formatter.deleteIndentInFirstLine(htmlBody, getIndentation());
    }

    @Override
    protected String getBody() {
        // Delegates to the current state's provider, with the base body as the default. CLOSED,
        // OPENED and EMPTY_CONTENT append the quote, DELETED keeps only the typed body, and EDIT
        // uses getFormattedBody.
        return state.mHtmlBodyForState.getHtmlBody(this, super.getBody());
    }

    protected String buildQuoteHtml() {
        final String id = messageContent.getId();
        @SuppressWarnings("deprecation")
        int color = getResources().getColor(R.color.blockquote_line);
        Map<String, String> blockquoteAttributes = new HashMap<String, String>();
        blockquoteAttributes.put("cite", id);
        // The color is masked to its low 24 bits to drop alpha. For example, 0xFF3366CC becomes
        // "#3366CC".
        blockquoteAttributes.put("style", "border-left:1px solid " + String.format("#%06X", (0xFFFFFF & color)) + ";"
                + " margin:0px 0px 0px 10px;"
                + " padding:0px 0px 0px 10px;");
        String quote = getFormatter().wrapBlockquote(messageContent.getBodyHTML(), blockquoteAttributes);
        // The header is built in HTML mode, and two <br> separate it from the bordered blockquote.
        // The cite attribute carries the original message id.
        return buildForwardHeader(true) + "<br><br>" + quote;
    }

    abstract protected String buildForwardHeader(boolean isHtml);

    /**
     * Pairs each quote state with its visibility action and its body provider. DELETED and EDIT
     * both hide everything but build different bodies, and EMPTY_CONTENT shows the web view
     * without reply buttons.
     */
    enum QuoteState {

        CLOSED(new ShowOpenButtonState(),
                new AppendQuoteBodyProvider()),
        OPENED(new ShowWebViewAndButtonsState(),
                new AppendQuoteBodyProvider()),
        DELETED(new HideAllState(),
                new OriginalBodyProvider()),
        EDIT(new HideAllState(),
                new PlainBodyProvider()),
        EMPTY_CONTENT(new ShowWebViewState(),
                new AppendQuoteBodyProvider());

        private final StateAction mSwitchToStateAction;
        private final HtmlBodyProvider mHtmlBodyForState;

        QuoteState(StateAction stateAction, HtmlBodyProvider htmlProvider) {
            mSwitchToStateAction = stateAction;
            mHtmlBodyForState = htmlProvider;
        }

        /**
         * Only visibility is changed here. The body provider is consulted separately, by getBody.
         */
        void apply(QuoteWebViewFragment fragment) {
            mSwitchToStateAction.switchToState(fragment);
        }
    }

    private interface StateAction extends Serializable {

        void switchToState(QuoteWebViewFragment fragment);
    }

    private static class ShowOpenButtonState implements StateAction {

        @Override
        public void switchToState(QuoteWebViewFragment fragment) {
            fragment.openButton.setVisibility(View.VISIBLE);
            fragment.webView.setVisibility(View.GONE);
            fragment.replyButtons.setVisibility(View.GONE);
        }
    }

    private static class ShowWebViewAndButtonsState implements StateAction {

        @Override
        public void switchToState(QuoteWebViewFragment fragment) {
            fragment.openButton.setVisibility(View.GONE);
            fragment.webView.setVisibility(View.VISIBLE);
            fragment.replyButtons.setVisibility(View.VISIBLE);
        }
    }

    private static class HideAllState implements StateAction {

        @Override
        public void switchToState(QuoteWebViewFragment fragment) {
            fragment.openButton.setVisibility(View.GONE);
            fragment.webView.setVisibility(View.GONE);
            fragment.replyButtons.setVisibility(View.GONE);
        }
    }

    private static class ShowWebViewState implements StateAction {

        @Override
        public void switchToState(QuoteWebViewFragment fragment) {
            fragment.openButton.setVisibility(View.GONE);
            fragment.webView.setVisibility(View.VISIBLE);
            fragment.replyButtons.setVisibility(View.GONE);
        }
    }

    /**
     * The background formatting task holds its owner through AsyncTaskDetachable, so the result is
     * delivered only if the fragment is still attached.
     */
    private static class FormatBodyTask extends AsyncTaskDetachable<String, Void, HtmlFormatter.FormatResult, QuoteWebViewFragment> {

        private final HtmlFormatter.FormatterParams mFormatterParams;

        public FormatBodyTask(QuoteWebViewFragment owner) {
            super(owner);
            // The formatter parameters are built in the constructor, on the calling thread,
            // because they need the fragment's context, which must not be read from
            // doInBackground.
            mFormatterParams = new HtmlFormatter.FormatterParams(owner.getContext());
        }

        @Override
        protected void onPreExecute() {
            // Puts the body into its loading state, which is passed this task, before the
            // background work starts.
            getFragment().setBodyLoading(this, true);
        }

        @Override
        protected HtmlFormatter.FormatResult doInBackground(String... params) {
            // Only the first argument is formatted, and execute is always called with a single
            // HTML string.
            return new HtmlFormatter(mFormatterParams).format(params[0]);
        }

        @Override
        protected void onPostExecute(HtmlFormatter.FormatResult formatResult) {
            super.onPostExecute(formatResult);
            // getFragment() is null once the owner has detached, and the result is then dropped.
            if (getFragment() != null) {
                getFragment().showFormattedResult(formatResult);
            }
        }

        @Override
        public void onDetach() {
            super.onDetach();
            // Cancels without interrupting a running format, so onPostExecute is skipped and the
            // detached fragment is never touched.
            cancel(false);
        }
    }

    private interface HtmlBodyProvider extends Serializable {

        String getHtmlBody(QuoteWebViewFragment fragment, String defaultValue);
    }

    private static class AppendQuoteBodyProvider implements HtmlBodyProvider {

        @Override
        public String getHtmlBody(QuoteWebViewFragment fragment, String defaultValue) {
            // the typed text and the forwarded header stay apart
            return defaultValue + "<br><br>" + fragment.buildQuoteHtml();
        }
    }

    private static class PlainBodyProvider implements HtmlBodyProvider {

        @Override
        public String getHtmlBody(QuoteWebViewFragment fragment, String defaultValue) {
            return fragment.getFormattedBody();
        }
    }

    private static class OriginalBodyProvider implements HtmlBodyProvider {

        @Override
        public String getHtmlBody(QuoteWebViewFragment fragment, String defaultValue) {
            return defaultValue;
        }
    }

    /**
     * Encodes the whole string as a fallback. If parsing yields any address, the result becomes
     * only the first one: an encoded name, a space, then a mailto link, like "Name <a
     * href="mailto:EMAIL">EMAIL</a>". Any later addresses are not included.
     */
    public static String formatAddressLinks(String htmlAddresses) {
        String result = htmlAddresses == null ? null : TextUtils.htmlEncode(htmlAddresses);
        ParsedAddress parsedAddress = parseFirstAddress(htmlAddresses);
        if (parsedAddress != null) {
            StringBuilder addressBuilder = new StringBuilder();
            String email = "";
            if (!TextUtils.isEmpty(parsedAddress.getEmail())) {
                String encodedEmail = TextUtils.htmlEncode(parsedAddress.getEmail());
                email = "<a href=\"mailto:" + encodedEmail + "\">" + encodedEmail + "</a>";
            }
            // The name is skipped when it equals the email or is empty, so a bare address becomes
            // just the link.
            if (!TextUtils.equals(parsedAddress.getName(), parsedAddress.getEmail())) {
                String name = TextUtils.isEmpty(parsedAddress.getName()) ? "" : (TextUtils.htmlEncode(parsedAddress.getName()) + " ");
                addressBuilder.append(name);
            }
            // With a name but no email, the result holds only the encoded name and a trailing
            // space.
            addressBuilder.append(email);
            result = addressBuilder.toString();
        }
        return result;
    }

    private static ParsedAddress parseFirstAddress(String htmlAddress) {
        ParsedAddress[] parsedAddresses = AddressParser.parse(htmlAddress);
        // Returns null when the parser finds no address, which keeps the encoded fallback in
        // formatAddressLinks.
        return parsedAddresses.length > 0 ? parsedAddresses[0] : null;
    }
}
