/*
 * Feedback composer built on the new-mail screen. It hides the address and subject rows, prefills
 * the body with a device and account report, and sends to a fixed or preference-overridden address
 * with a generated subject. Sending goes through sendFeedback, which either sends at once or, when
 * the debug checkbox is ticked, posts CollectDebugInfoEvent. That event shows a progress dialog,
 * runs the collection command and, on success, calls sendWithDebugFile, which sets debugInfoFile
 * before the base send runs. getAttachmentsEditor adds that file to every editor it returns, and
 * validation checks only the body against the prefilled text.
 */
package ru.pelraro.fragments.mailbox.newmail;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.android.gms.common.GoogleApiAvailability;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.TimeZone;

import park.outlook.sign.in.client.R;

import ru.pelraro.analytics.Analytics;
import ru.pelraro.analytics.AnalyticsExempt;
import ru.pelraro.analytics.AnalyticsTracker;
import ru.pelraro.ctrl.dialogs.ClosingDialog;
import ru.pelraro.ctrl.dialogs.CollectDebugInfoDialog;
import ru.pelraro.fragments.adapter.AttachmentsEditor;
import ru.pelraro.fragments.utils.ActionBuilder;
import ru.pelraro.mailbox.cmd.CollectDebugInfoCommand;
import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.DebugInfoCommand;
import ru.pelraro.mailbox.cmd.CommandStatus;
import ru.pelraro.data.entities.MailboxProfile;
import ru.pelraro.data.entities.SendMessagePersistParamsImpl;
import ru.pelraro.logic.content.AccessCallBackHolder;
import ru.pelraro.logic.content.AccessibilityException;
import ru.pelraro.mailbox.content.FragmentAccessEvent;
import ru.pelraro.registration.validator.UserDataValidator;
import ru.pelraro.ui.RequestCode;

public class FeedbackFragment extends NewMailFragment {

    /**
     * Debug report to attach, or null for none. It is set only by sendWithDebugFile, which also
     * clears it when sending without one.
     */
    private File debugInfoFile;
    private CheckBox debugInfoCheckBox;
    /**
     * Prefilled report text, kept so the body validator can tell whether the user added anything.
     */
    private String initialBody;

    public static FeedbackFragment newInstance() {
        return new FeedbackFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adjust-resize makes the window shrink above the soft keyboard instead of being covered
        // by it, so the long body stays reachable.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.createView(inflater, container, savedInstanceState);
        // There is a single fixed recipient, so the To, Cc and Bcc rows, their dividers and the
        // subject row are hidden; buildSubject generates the subject instead.
        view.findViewById(R.id.to).setVisibility(View.GONE);
        view.findViewById(R.id.copy).setVisibility(View.GONE);
        view.findViewById(R.id.blind_copy).setVisibility(View.GONE);
        view.findViewById(R.id.copy_blind_copy).setVisibility(View.GONE);
        view.findViewById(R.id.gray_line_divider_1).setVisibility(View.GONE);
        view.findViewById(R.id.gray_line_divider3).setVisibility(View.GONE);
        view.findViewById(R.id.gray_line_divider_4).setVisibility(View.GONE);
        view.findViewById(R.id.gray_line_divider_5).setVisibility(View.GONE);
        view.findViewById(R.id.theme_layout).setVisibility(View.GONE);
        view.findViewById(R.id.subject).setVisibility(View.GONE);
        view.findViewById(R.id.subject_label).setVisibility(View.GONE);

        debugInfoCheckBox = (CheckBox) view.findViewById(R.id.checkbox_attach_debug_information);
        debugInfoCheckBox.setVisibility(View.VISIBLE);

        EditText bodyView = (EditText) view.findViewById(R.id.mailbox_create_new_body);
        // The same string goes into the field and into initialBody, so an unchanged body compares
        // equal in validateBody.
        initialBody = buildBody();
        bodyView.setText(initialBody);

        return view;
    }

    private UserDataValidator.Result validateBody() {
        // Builds a fresh validator on each call and checks the current body text against
        // initialBody.
        return new FeedbackBodyValidator(initialBody).getValidationResult(bodyView.getText().toString());
    }

    @Override
    protected List<UserDataValidator.Result> getValidationResults() {
        // Only the body is checked, with no recipient check, because the address comes from
        // getRecipientAddress rather than user input.
        List<UserDataValidator.Result> validationResults = new ArrayList<UserDataValidator.Result>();
        validationResults.add(validateBody());
        return validationResults;
    }

    @Override
    protected void fillPersistParams(SendMessagePersistParamsImpl params) {
        // Cc and Bcc are forced empty and the body is stored as plain text only. Attachments come
        // from getAttachmentsEditor, so the debug file is included when set.
        params.setTo(getRecipientAddress());
        params.setSubject(buildSubject());
        params.setMessageBodyPlain(getBodyText());
        params.setCc("");
        params.setBcc("");
        params.setLogin(getAccountLogin());
        params.saveAttachmentsEditorState(getAttachmentsEditor().getState());
        params.setSendMessageReason(getSendMessageType());
    }

    @Override
    protected AttachmentsEditor getAttachmentsEditor() {
        // When a debug file is set, a new editor built from the base one gets the file added. Each
        // call therefore builds a new wrapper rather than adding the file to the base editor
        // directly.
        AttachmentsEditor attachmentsEditor = super.getAttachmentsEditor();
        if (debugInfoFile != null) {
            attachmentsEditor = new AttachmentsEditor(attachmentsEditor);
            attachmentsEditor.addAttachment(debugInfoFile);
        }
        return attachmentsEditor;
    }

    private String getRecipientAddress() {
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(getActivity());
        // A non-empty value under preference_feedback_account_override replaces the feedback_email
        // resource address; the empty default falls back to the resource.
        String override = preferences.getString(
                "preference_feedback_account_override",
                ""
        );
        return TextUtils.isEmpty(override) ? getString(R.string.feedback_email) : override;
    }

    private String buildSubject() {
        // Pipe-separated fields: App, Android release, device model, app name with version and ",
        // outlook", then the subject field text. For example, "App|Android 13|Z1|Name 1.0,
        // outlook|" when the subject is empty.
        return "App" + "|"
                + "Android " + Build.VERSION.RELEASE + "|"
                + Build.MODEL + "|"
                + getActivity().getResources().getString(R.string.about_dialog_app_name) + " "
                + getActivity().getResources().getString(R.string.app_version) + ", outlook" + "|"
                + subjectView.getText().toString();
    }

    private String buildBody() {
        // The three leading newlines in the returned text leave room for the user's words above
        // the report block, and isUnedited relies on that prefix.
        String feedback_please_text = "=====\n"
                + getString(R.string.feedback_please_text) + "=====\n";
        String feedback_os = getString(R.string.feedback_os) + Build.VERSION.RELEASE + ", " + Build.DISPLAY + "\n";
        String google_play_services = getString(R.string.google_play_services) + ": " + GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE + "\n";
        String feedback_device = getString(R.string.feedback_device) + getDeviceName() + "\n";
        String feedback_app = getString(R.string.feedback_app) + getActivity().getResources().getString(R.string.app_version) + ", outlook" + "\n";
        String user = getString(R.string.feedback_user) + buildAccountsList() + "\n";
        String accounts_count = getString(R.string.feedback_accounts_count) + accountManager.getAccounts().size() + "\n";
        String connection = getString(R.string.feedback_net_status) + getNetworkStatus(getActivity().getApplicationContext()) + "\n";
        String locale = getString(R.string.feedback_language);
        String country = getString(R.string.feedback_country);
        try {
            // getISO3Language and getISO3Country throw MissingResourceException when no
            // three-letter code exists. Both are evaluated before either string is assigned, so
            // the catch appends the plain locale text to each exactly once.
            String iso3Language = getResources().getConfiguration().locale.getISO3Language();
            country += getResources().getConfiguration().locale.getISO3Country() + "\n";
            locale += iso3Language + "\n";
        } catch (MissingResourceException e) {
            locale += getResources().getConfiguration().locale + "\n";
            country += getResources().getConfiguration().locale + "\n";
        }
        // Short standard-time name followed by the zone ID; passing false means daylight time is
        // never shown in the name.
        String timezone = getString(R.string.time_zone) + TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT) + " " + TimeZone.getDefault().getID() + "\n";
        return "\n\n\n" + feedback_please_text + feedback_os + google_play_services
                + feedback_device + feedback_app + user + accounts_count + connection
                + locale + country + timezone;
    }

    private String buildAccountsList() {
        StringBuilder sb = new StringBuilder();
        // Joins every account login with ", ", and removeTrailingSeparator then trims the last
        // separator.
        for (MailboxProfile account : getMailboxProfiles()) {
            sb.append(account.getLogin()).append(", ");
        }
        // The builder is modified in place, so the returned value is not needed here.
        removeTrailingSeparator(sb);

        return sb.toString();
    }

    /**
     * Removes everything from the last ", " to the end; a list without one stays as it is.
     */
    private static StringBuilder removeTrailingSeparator(StringBuilder sb) {
        // For example, "a@x, b@y, " has its last ", " at index 8, so indices 8 to 10 are cut to
        // give "a@x, b@y". An empty builder gives -1 and is returned unchanged.
        int separator = sb.lastIndexOf(", ");
        return separator < 0 ? sb : sb.replace(separator, sb.length(), "");
    }

    private List<MailboxProfile> getMailboxProfiles() {
        return accountManager.getAccounts();
    }

    /**
     * Static so it works with any Context. It returns a localized label for no connection, Wi-Fi
     * or an unknown type, and for mobile the raw subtype name such as LTE.
     */
    public static String getNetworkStatus(Context context) {
        ConnectivityManager connManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo net = connManager.getActiveNetworkInfo();

        // A missing active network and one that is neither connected nor connecting are reported
        // the same way.
        if (net == null || !net.isConnectedOrConnecting()) {
            return context.getString(R.string.feedback_no_connection);
        } else if (net.getType() == ConnectivityManager.TYPE_WIFI) {
            return context.getString(R.string.feedback_wifi_connection);
        } else if (net.getType() == ConnectivityManager.TYPE_MOBILE) {
            return net.getSubtypeName();
        } else {
            return context.getString(R.string.feedback_unknown_connection);
        }
    }

    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // A case-sensitive prefix test avoids repeating the maker: "Maker" with model "Maker Z1"
        // gives "Maker Z1", and model "Z1" also gives "Maker Z1".
        if (model.startsWith(manufacturer)) {
            return model;
        } else {
            return manufacturer + " " + model;
        }
    }

    /**
     * Counts as unedited only when the attachments editor is empty, the body still begins with
     * the three-newline prefix and the subject is empty.
     */
    @Override
    public boolean isUnedited() {
        return getAttachmentsEditor().isEmpty()
                && bodyView.getText().toString().startsWith("\n\n\n")
                && subjectView.getText().toString().length() == 0;
    }

    @Override
    public void showClosingDialog() {
        // The closing dialog is shown from a Runnable run through ActionBuilder, under the tag
        // feedback_closing_dialog.
        ActionBuilder.with(getActivity())
                .add(new Runnable() {
                    public void run() {
                        new ClosingDialog().show(getFragmentManager(), "feedback_closing_dialog");
                    }
                })
                .execute();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the attach action before letting the base class add its own items.
        addAttachMenuItem(menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    private void addAttachMenuItem(Menu menu) {
        MenuItem action_add_attach = menu.add(Menu.NONE, R.id.action_add_attach, Menu.NONE, R.string.action_attach_add);
        // Shown in the action bar when there is room, otherwise in the overflow menu.
        action_add_attach.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        action_add_attach.setIcon(R.drawable.ic_action_attach);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // Handled here by opening the attachment picker; every other item goes to the base
            // class.
            case R.id.action_add_attach:
                openAttachmentPicker();
                result = true;
                break;

            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Analytics
    @Override
    protected void sendFeedback() {
        // With the checkbox ticked, sending waits until debug collection completes. Otherwise it
        // sends now with null, which also clears any earlier debug file.
        if (debugInfoCheckBox != null && debugInfoCheckBox.isChecked()) {
            postAccessEvent(new CollectDebugInfoEvent(this));
        } else {
            sendWithDebugFile(null);
        }

        ContextWrapper context;
        // AnalyticsExempt acts as a marker context when the fragment is detached, and the
        // instanceof test then skips tracking. The event is recorded when sending starts, whether
        // or not a later collection succeeds.
        if (isAdded()) {
            context = getActivity();
        } else {
            context = new AnalyticsExempt();
        }
        final Map<String, String> eventMap = new LinkedHashMap<>();
        eventMap.put("Action", "Send");
        if (!(context instanceof AnalyticsExempt)) {
            AnalyticsTracker.getInstance(context)
                    .sendEvent("Feedback_Action", eventMap);
        }
    }

    void showCollectDebugInfoDialog(DebugInfoCommand command) {
        // The dialog gets the command and this fragment as its target, with the COLLECT_DEBUG_INFO
        // request code.
        CollectDebugInfoDialog dialog = CollectDebugInfoDialog.newInstance(getActivity());
        dialog.setCommand(command);
        dialog.setTargetFragment(this, RequestCode.COLLECT_DEBUG_INFO.id());

        final FragmentManager fm = getFragmentManager();
        // commitAllowingStateLoss lets the add go through even after the activity's state is
        // saved, where commit would throw. The tag is the one dismissCollectDebugInfoDialog looks
        // up.
        fm.beginTransaction().add(dialog, "collecting_debug_info").commitAllowingStateLoss();
    }

    void dismissCollectDebugInfoDialog() {
        FragmentManager fm = getFragmentManager();
        // Finds the dialog by tag and dismisses it; if none is present, nothing happens.
        Fragment fragment = fm.findFragmentByTag("collecting_debug_info");
        if (fragment != null) {
            ((CollectDebugInfoDialog) fragment).dismiss();
        }
    }

    private void sendWithDebugFile(File debugInfoFile) {
        // The field must be set before super.sendFeedback, so that getAttachmentsEditor, which
        // fillPersistParams reads, sees the file.
        this.debugInfoFile = debugInfoFile;
        super.sendFeedback();
    }

    /**
     * Posted by sendFeedback. It reaches the fragment and data manager through the OrThrow
     * getters, which throw AccessibilityException when they are unavailable.
     */
    public static class CollectDebugInfoEvent extends FragmentAccessEvent<FeedbackFragment> {

        protected CollectDebugInfoEvent(FeedbackFragment fragment) {
            super(fragment);
        }

        @Override
        public void access(AccessCallBackHolder access) throws AccessibilityException {
            // Creates the collection command, shows the progress dialog bound to it, then submits
            // it with this event as the callback. The dialog therefore exists before any
            // completion tries to dismiss it.
            Context context = getFragmentOrThrow().getContext();
            CollectDebugInfoCommand command = new CollectDebugInfoCommand(context);
            getFragmentOrThrow().showCollectDebugInfoDialog((DebugInfoCommand) command);
            getDataManagerOrThrow().submitRequest(command, this);
        }

        @Override
        public void onCommandCompleted(Command result) {
            super.onCommandCompleted(result);

            FeedbackFragment fragment = getFragment();
            if (fragment != null) {
                // Only a non-cancelled OK result carries the debug File as its data and triggers
                // the send, so a cancelled or failed collection sends nothing. The dialog is
                // dismissed in every case while the fragment is still there.
                if (!result.isCancelled() && result.getResult() instanceof CommandStatus.OK) {
                    File debugFile = (File) ((CommandStatus) result.getResult()).getData();
                    fragment.sendWithDebugFile(debugFile);
                }
                fragment.dismissCollectDebugInfoDialog();
            }
        }
    }
}
