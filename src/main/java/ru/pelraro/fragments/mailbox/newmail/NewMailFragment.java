/*
 * The composer's screen is built in createView, which subclasses extend, and the three recipient
 * fields get their contacts once the account's addresses have loaded. Send runs the results of
 * getValidationResults in order. Only when every result is valid does fillPersistParams gather the
 * fields into SendMessagePersistParamsImpl, which subclasses extend with body and mode. A
 * SendMessageEvent then goes to the activity's interactor accessor; it stores the params and
 * finishes the activity. Picked files are copied into the cache and kept by the attachments
 * editor, whose state survives recreation in the instance bundle under "attachments".
 */
package ru.pelraro.fragments.mailbox.newmail;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import park.outlook.sign.in.client.R;
import ru.pelraro.ctrl.dialogs.ClosingDialog;
import ru.pelraro.data.entities.SendMessagePersistParamsImpl;
import ru.pelraro.fragments.adapter.AttachmentsEditor;
import ru.pelraro.logic.content.AccessCallBackHolder;
import ru.pelraro.logic.content.AccessibilityAction;
import ru.pelraro.logic.content.AccessibilityException;
import ru.pelraro.logic.content.impl.CommonDataManager;
import ru.pelraro.mailbox.cmd.sendmessage.SendMessageReason;
import ru.pelraro.mailbox.content.FragmentAccessEvent;
import ru.pelraro.registration.validator.UserDataValidator;
import ru.pelraro.ui.RequestCode;
import ru.pelraro.ui.SentMessageSnackbar;
import ru.pelraro.ui.fragments.mailbox.AccessorHolder;
import ru.pelraro.util.address.AddressParser;

/**
 * The composer: recipients, subject, body and attachments. Send checks what the user typed
 * (getValidationResults), tells him the first fault, or puts the message into the outbox, which
 * sends it, and closes the screen. Leaving a message that was written asks first.
 */
public abstract class NewMailFragment extends Fragment {

    protected RecipientsView toView;
    protected RecipientsView ccView;
    protected RecipientsView bccView;
    protected EditText subjectView;
    protected EditText bodyView;
    protected CommonDataManager accountManager;
    /**
     * Starts empty for a new screen; onCreate replaces it with the restored editor when there is
     * saved state.
     */
    private AttachmentsEditor attachmentsEditor = new AttachmentsEditor();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        accountManager = CommonDataManager.from(requireContext());
        if (savedInstanceState != null) {
            // Reads the list written by onSaveInstanceState under the same key, so the two keys
            // must stay equal.
            attachmentsEditor = new AttachmentsEditor((ArrayList<String>) savedInstanceState.getSerializable("attachments"));
        } else {
            // the ad that the snackbar shows once the message is sent
            SentMessageSnackbar.adSnackbarBinder(requireContext()).reload();
        }
        // Registered with this fragment as lifecycle owner, so the callback is active only while
        // the fragment is started and is dropped when it is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // An untouched message closes without asking; anything typed or attached leads to
                // the closing dialog instead.
                if (isUnedited()) {
                    requireActivity().finish();
                } else {
                    showClosingDialog();
                }
            }
        });
    }

    /**
     * Final, so subclasses change the layout by overriding createView. BaseMailFragment, for one,
     * calls it first and then inflates its header.
     */
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container, savedInstanceState);
    }

    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.new_mail_fragment, container, false);
        toView = view.findViewById(R.id.to);
        ccView = view.findViewById(R.id.copy);
        bccView = view.findViewById(R.id.blind_copy);
        subjectView = view.findViewById(R.id.subject);
        bodyView = view.findViewById(R.id.mailbox_create_new_body);
        // the contacts, with the address book's once the welcome screen's permission step allowed it
        accountManager.loadAddresses(getAccountLogin(), contacts -> {
            for (RecipientsView field : Arrays.asList(toView, ccView, bccView)) {
                field.setContacts(contacts);
            }
        });
        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves only the attachments; the text fields keep their own state through their views.
        outState.putSerializable("attachments", attachmentsEditor.getState());
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        MenuItem send = menu.add(Menu.NONE, R.id.action_send, Menu.NONE, R.string.action_send);
        // Send is always shown in the action bar, never in the overflow menu.
        send.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.action_send) {
            validateAndSend();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Stops at the first invalid result, so the order in getValidationResults decides which fault
     * the user sees: recipients before network.
     */
    private void validateAndSend() {
        for (UserDataValidator.Result result : getValidationResults()) {
            if (!result.isValid()) {
                Toast.makeText(getContext(), result.getErrorMessage(requireContext()), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        onUserDataValidated(new UserDataValidator.OkResult());
    }

    /**
     * The recipients must hold an address, and the device a network.
     */
    protected List<UserDataValidator.Result> getValidationResults() {
        // Each field is parsed on its own, so the validator can tell To, Cc and Bcc apart.
        Recipients recipients = new Recipients(Arrays.asList(AddressParser.parse(toView.getRecipientsText())),
                Arrays.asList(AddressParser.parse(ccView.getRecipientsText())),
                Arrays.asList(AddressParser.parse(bccView.getRecipientsText())));
        return Arrays.asList(new RecipientsValidator().getValidationResult(recipients),
                new InternetConnectionValidator(requireContext()).getValidationResult(null));
    }

    protected void onUserDataValidated(UserDataValidator.Result result) {
        sendFeedback();
    }

    /**
     * Sends what the user wrote: the message goes into the outbox.
     */
    protected void sendFeedback() {
        SendMessagePersistParamsImpl params = new SendMessagePersistParamsImpl();
        // Subclasses override this and may replace values set here. BaseMailFragment, for example,
        // calls super and then overwrites the plain body with the text plus the quote.
        fillPersistParams(params);
        // Sending goes through the activity's accessor rather than running here; the screen closes
        // only when the event runs.
        postAccessEvent(new SendMessageEvent(this, params));
    }

    protected void fillPersistParams(SendMessagePersistParamsImpl params) {
        params.setTo(toView.getRecipientsText());
        params.setCc(ccView.getRecipientsText());
        params.setBcc(bccView.getRecipientsText());
        params.setSubject(subjectView.getText().toString());
        params.setMessageBodyPlain(getBodyText());
        params.setLogin(getAccountLogin());
        params.saveAttachmentsEditorState(getAttachmentsEditor().getState());
        // NEW_MAIL unless a subclass's getSendMessageType names another reason.
        params.setSendMessageReason(getSendMessageType());
    }

    /**
     * The message is in the outbox: the screen closes.
     */
    protected void onSendRequested() {
        requireActivity().finish();
    }

    protected String getBodyText() {
        return bodyView.getText().toString();
    }

    /**
     * The account that sends: the one that the screen was opened for, else the active one.
     */
    protected String getAccountLogin() {
        String account = getAccountName();
        // Example: when getAccountName gives null or "", the active login is used; when it gives a
        // login, that login is used.
        return TextUtils.isEmpty(account) ? accountManager.getActiveLogin() : account;
    }

    protected String getAccountName() {
        return null;
    }

    protected SendMessageReason getSendMessageType() {
        return SendMessageReason.NEW_MAIL;
    }

    protected AttachmentsEditor getAttachmentsEditor() {
        return attachmentsEditor;
    }

    /**
     * Nothing has been written.
     */
    public boolean isUnedited() {
        // Every condition must hold. The body counts as unedited when it equals getStartBody, so a
        // subclass that prefills the body overrides getStartBody to match.
        return getAttachmentsEditor().isEmpty()
                && TextUtils.isEmpty(toView.getRecipientsText())
                && TextUtils.isEmpty(ccView.getRecipientsText())
                && TextUtils.isEmpty(bccView.getRecipientsText())
                && subjectView.getText().length() == 0
                && bodyView.getText().toString().equals(getStartBody());
    }

    /**
     * The body that the screen starts with.
     */
    protected String getStartBody() {
        return "";
    }

    public void showClosingDialog() {
        new ClosingDialog().show(getParentFragmentManager(), "closing_dialog");
    }

    @SuppressWarnings("deprecation")
    protected void openAttachmentPicker() {
        // Any MIME type is offered, but only openable content, whose stream the result handler can
        // read.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, RequestCode.ATTACH_FILE.id());
    }

    protected void postAccessEvent(AccessibilityAction event) {
        ((AccessorHolder) requireActivity()).getInteractorAccessor().access(event);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes that RequestCode does not know go to the framework's handler.
        RequestCode code = RequestCode.from(requestCode);
        if (code != null) {
            onActivityResult(code, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onActivityResult(RequestCode requestCode, int resultCode, Intent data) {
        // Only a successful pick that carries a URI is handled; a cancel or other codes do
        // nothing.
        if (requestCode == RequestCode.ATTACH_FILE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            // the copy keeps the picked file's name, in a folder of its own
            File file = new File(new File(requireContext().getCacheDir(), "attach_" + System.currentTimeMillis()), new File(displayName(data.getData())).getName());
            // The result of mkdirs is not checked; if the folder is missing, FileOutputStream
            // throws and the failure toast shows.
            file.getParentFile().mkdirs();
            try (InputStream in = requireContext().getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[16384];
                // Copies in 16 KB blocks until read returns -1 at the end of the stream.
                for (int read; (read = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, read);
                }
                // The file is added only after the whole copy succeeds. On an IOException it is
                // not added and the user is told instead.
                getAttachmentsEditor().addAttachment(file);
            } catch (IOException e) {
                Toast.makeText(getContext(), R.string.attach_failed, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private String displayName(Uri uri) {
        // The cursor may be null; try-with-resources skips closing a null resource and closes it
        // otherwise.
        try (Cursor cursor = requireContext().getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !TextUtils.isEmpty(cursor.getString(0))) {
                return cursor.getString(0);
            }
        }
        // When the provider gives no display name, the URI's last path segment is used; "attach"
        // is the fallback when that is empty too.
        return TextUtils.isEmpty(uri.getLastPathSegment()) ? "attach" : uri.getLastPathSegment();
    }

    /**
     * Static, so the event reaches the fragment only through FragmentAccessEvent's
     * getFragmentOrThrow.
     */
    private static class SendMessageEvent extends FragmentAccessEvent<NewMailFragment> {

        private final transient SendMessagePersistParamsImpl params;

        SendMessageEvent(NewMailFragment fragment, SendMessagePersistParamsImpl params) {
            super(fragment);
            this.params = params;
        }

        @Override
        public void access(AccessCallBackHolder holder) throws AccessibilityException {
            // The fragment is fetched before anything is saved, so if the screen is gone, the
            // event throws before the message reaches the outbox.
            NewMailFragment fragment = getFragmentOrThrow();
            // The message is stored first and the screen closes afterwards, so a failure to save
            // leaves the composer open.
            getDataManagerOrThrow().saveSendMessageParams(params, null);
            fragment.onSendRequested();
        }
    }
}
