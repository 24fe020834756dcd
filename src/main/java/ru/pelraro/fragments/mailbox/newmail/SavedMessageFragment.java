/*
 * Editor that reopens a message whose send was cancelled, reading its stored send parameters by
 * the id in the arguments. A two-value State, saved across recreation, gates loading. While it is
 * EMPTY, LoadSendMessageEvent fetches the parameters, and onPersistParamsLoaded either deletes the
 * stored copy and marks the editor FILLED, or treats the message as sent and opens the account's
 * folder. Once the parameters are loaded, fillFromDraft copies recipients, subject, body and
 * attachments into the base fields, and the send type and message id come from the stored
 * parameters.
 */
package ru.pelraro.fragments.mailbox.newmail;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Toast;

import park.outlook.sign.in.client.R;

import ru.pelraro.mailbox.cmd.CommandResult;
import ru.pelraro.mailbox.cmd.sendmessage.SelectSendMessagePersistParamsById;
import ru.pelraro.data.entities.SendMessagePersistParamsImpl;
import ru.pelraro.logic.content.AccessCallBackHolder;
import ru.pelraro.logic.content.AccessibilityException;
import ru.pelraro.mailbox.cmd.sendmessage.SendMessageReason;
import ru.pelraro.mailbox.content.FragmentAccessEvent;
import ru.pelraro.util.address.AddressParser;

public class SavedMessageFragment extends BaseMailFragment {

    /**
     * Loaded send parameters, which are not put in the instance state. After recreation this field
     * stays null, so the getters below fall back to the base class.
     */
    private SendMessagePersistParamsImpl persistParams;
    /**
     * Starts EMPTY and becomes FILLED only in markFilled.
     */
    private State state = State.EMPTY;

    public static SavedMessageFragment newInstance(Bundle args) {
        SavedMessageFragment fragment = new SavedMessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restoring FILLED stops loadPersistParamsIfNeeded from fetching again. By then the
            // stored row has been deleted, so a new fetch would find nothing.
            state = (State) savedInstanceState.getSerializable("current_state");
        }
    }

    @Nullable
    @Override
    protected String getAccountName() {
        return getArguments().getString("account");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putSerializable("current_state", state);
    }

    @Override
    protected void loadPersistParamsIfNeeded(Bundle savedInstanceState) {
        // Loads only while the state is EMPTY and the arguments carry an id; the result arrives
        // later through LoadSendMessageEvent.onComplete.
        if (state == State.EMPTY && getArguments().containsKey("send_mail_persist_params_id")) {
            long persistParamsId = getArguments().getLong("send_mail_persist_params_id");
            postAccessEvent(new LoadSendMessageEvent(this, persistParamsId));
        }
    }

    @Override
    protected boolean isFilled() {
        return state == State.FILLED;
    }

    @Override
    protected void fillFromDraft() {
        // Copies only while the state is EMPTY and after the parameters have arrived. markFilled
        // calls super.markFilled before switching to FILLED, so anything it triggers still sees
        // EMPTY.
        if (state == State.EMPTY && persistParams != null) {
            toRecipients = AddressParser.parse(persistParams.getTo());
            ccRecipients = AddressParser.parse(persistParams.getCc());
            bccRecipients = AddressParser.parse(persistParams.getBcc());
            bodyText = persistParams.getMessageBodyPlain();
            subjectText = persistParams.getSubject();
            // Attachments are restored from the state of an editor built from the stored
            // parameters.
            restoreAttachments(persistParams.createAttachmentsEditor().getState());
        }
    }

    @Override
    public boolean isUnedited() {
        // Counts as unedited only when the attachments editor is empty, all recipient fields
        // are empty, the body equals the initial body and the subject is empty.
        return getAttachmentsEditor().isEmpty()
                && TextUtils.isEmpty(toView.getRecipientsText())
                && TextUtils.isEmpty(ccView.getRecipientsText())
                && TextUtils.isEmpty(bccView.getRecipientsText())
                && bodyView.getText().toString().equals(getInitialBody())
                && subjectView.getText().length() == 0;
    }

    @Override
    protected void markFilled() {
        super.markFilled();
        state = State.FILLED;
        // invalidateOptionsMenu makes the activity rebuild its menu now that the editor is filled.
        getActivity().invalidateOptionsMenu();
    }

    @Override
    protected void setBodyText(String text) {
        bodyView.setText(text);
    }

    @Override
    protected SendMessageReason getSendMessageType() {
        return (persistParams != null) ? persistParams.getSendMessageReason() : super.getSendMessageType();
    }

    @Override
    protected String getSendingModeMessageId() {
        return (persistParams != null) ? persistParams.getSendingModeMessageId() : super.getSendingModeMessageId();
    }

    private void onPersistParamsLoaded(SelectSendMessagePersistParamsById cmd) {
        // A null object means no stored parameters exist for the id.
        persistParams = (SendMessagePersistParamsImpl) cmd.getResult().getObj();
        if (persistParams != null) {
            // When parameters are found, the user is told the send was cancelled, the stored copy
            // is deleted through a separate event, and the editor is marked filled.
            Toast.makeText(getContext(), R.string.send_message_was_cancelled, Toast.LENGTH_SHORT).show();
            postAccessEvent(new DeleteSendMessageEvent(this, persistParams.getId().longValue()));
            markFilled();
        } else {
            // Finding nothing is taken as already sent. With an account argument, the folder
            // screen opens with folder_id 500000 and this activity finishes; without one, nothing
            // happens and the state stays EMPTY.
            String account = getArguments().getString("account");
            if (!TextUtils.isEmpty(account)) {
                Toast.makeText(getContext(), R.string.message_sent, Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                intent.setAction(getString(R.string.action_open_messages_folder));
                intent.putExtra("account", account);
                intent.putExtra("folder_id", 500000L);
                // CLEAR_TOP with NEW_TASK brings an existing folder activity forward and removes
                // the activities above it.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                getActivity().finish();
            }
        }
    }

    private static class LoadSendMessageEvent extends FragmentAccessEvent<SavedMessageFragment> {

        private long mPersistParamsId;

        LoadSendMessageEvent(SavedMessageFragment fragment, long persistParamsId) {
            super(fragment);
            mPersistParamsId = persistParamsId;
        }

        @Override
        public void access(AccessCallBackHolder access) throws AccessibilityException {
            getDataManagerOrThrow().getSendMessagePersistParams(mPersistParamsId, this);
        }

        @Override
        public void onComplete(SavedMessageFragment fragment, CommandResult cmd) {
            // Results of any other command type are ignored.
            if (cmd instanceof SelectSendMessagePersistParamsById) {
                fragment.onPersistParamsLoaded((SelectSendMessagePersistParamsById) cmd);
            }
        }
    }

    private static class DeleteSendMessageEvent extends FragmentAccessEvent<SavedMessageFragment> {

        private long mPersistParamsId;

        protected DeleteSendMessageEvent(SavedMessageFragment fragment, long persistParamsId) {
            super(fragment);
            mPersistParamsId = persistParamsId;
        }

        @Override
        public void access(AccessCallBackHolder access) throws AccessibilityException {
            // Completes the event right after requesting the delete, without waiting for a result.
            getDataManagerOrThrow().deleteSendMessagePersistParams(mPersistParamsId);
            onEventComplete();
        }
    }

    /**
     * As an enum it is Serializable, so it can be stored in the saved-instance Bundle.
     */
    private enum State {
        FILLED,
        EMPTY
    }
}
