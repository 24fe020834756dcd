/*
 * Stores one outgoing message in send_message_params through ORMLite. Each new instance draws a
 * random UUID as generatedParamId, so it has an id before the database assigns the row id on
 * insert. When ORMLite loads a row, the stored UUID replaces the drawn one. Reason and state are
 * stored by their enum names and start as NEW_MAIL and WAITING. Attachment names are kept as one
 * newline-joined string: saveAttachmentsEditorState writes it, and createAttachmentsEditor turns
 * it back into a list for a new AttachmentsEditor.
 */
package ru.pelraro.data.entities;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

import ru.pelraro.fragments.adapter.AttachmentsEditor;

import ru.pelraro.mailbox.cmd.sendmessage.SendMessageReason;
import ru.pelraro.mailbox.cmd.sendmessage.SendMessageState;

/**
 * A message of the outbox: what it is sent with, stored until it is sent. The generated id names
 * it in notifications before and after it has a row id.
 */
@DatabaseTable(tableName = "send_message_params")
public class SendMessagePersistParamsImpl {

    /**
     * The column name is shared with queries that select outbox rows by their state.
     */
    public static final String COL_NAME_STATE = "state";

    /**
     * Stays null until the row is first inserted; a Long rather than a long lets the unsaved state
     * show.
     */
    @DatabaseField(columnName = "_id", generatedId = true)
    private Long id;
    @DatabaseField(columnName = "generated_id")
    private String generatedParamId = UUID.randomUUID().toString();
    @DatabaseField(columnName = "login")
    private String login;
    /**
     * ENUM_STRING stores the constant's name, so renaming a SendMessageReason or SendMessageState
     * constant stops rows saved under the old name from reading back.
     */
    @DatabaseField(columnName = "reason", dataType = DataType.ENUM_STRING)
    private SendMessageReason sendMessageReason = SendMessageReason.NEW_MAIL;
    @DatabaseField(columnName = COL_NAME_STATE, dataType = DataType.ENUM_STRING)
    private SendMessageState state = SendMessageState.WAITING;
    @DatabaseField(columnName = "to_addresses")
    private String to;
    @DatabaseField(columnName = "cc")
    private String cc;
    @DatabaseField(columnName = "bcc")
    private String bcc;
    @DatabaseField(columnName = "subject")
    private String subject;
    @DatabaseField(columnName = "body_plain")
    private String messageBodyPlain;
    @DatabaseField(columnName = "body_html")
    private String messageBodyHtml;
    /**
     * The message that this one is sent for: the draft that it sends, or the one that it forwards.
     */
    @DatabaseField(columnName = "sending_mode_message_id")
    private String sendingModeMessageId;
    @DatabaseField(columnName = "has_inline_attaches")
    private boolean hasInlineAttaches;
    /**
     * The attachments' names, one a line.
     */
    @DatabaseField(columnName = "attachments")
    private String attachments = "";

    public Long getId() {
        return id;
    }

    public String getGeneratedParamId() {
        return generatedParamId;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public SendMessageReason getSendMessageReason() {
        return sendMessageReason;
    }

    public void setSendMessageReason(SendMessageReason sendMessageReason) {
        this.sendMessageReason = sendMessageReason;
    }

    public SendMessageState getState() {
        return state;
    }

    public void setState(SendMessageState state) {
        this.state = state;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getCc() {
        return cc;
    }

    public void setCc(String cc) {
        this.cc = cc;
    }

    public String getBcc() {
        return bcc;
    }

    public void setBcc(String bcc) {
        this.bcc = bcc;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getMessageBodyPlain() {
        return messageBodyPlain;
    }

    public void setMessageBodyPlain(String messageBodyPlain) {
        this.messageBodyPlain = messageBodyPlain;
    }

    public String getMessageBodyHtml() {
        return messageBodyHtml;
    }

    public void setMessageBodyHtml(String messageBodyHtml) {
        this.messageBodyHtml = messageBodyHtml;
    }

    public String getSendingModeMessageId() {
        return sendingModeMessageId;
    }

    public void setSendingModeMessageId(String sendingModeMessageId) {
        this.sendingModeMessageId = sendingModeMessageId;
    }

    public void setHasInlineAttaches(boolean hasInlineAttaches) {
        this.hasInlineAttaches = hasInlineAttaches;
    }

    /**
     * Names must not contain a newline, since createAttachmentsEditor splits on it. An empty list
     * gives an empty string, the same as the field's default.
     */
    public void saveAttachmentsEditorState(ArrayList<String> state) {
        attachments = TextUtils.join("\n", state);
    }

    public AttachmentsEditor createAttachmentsEditor() {
        ArrayList<String> state = new ArrayList<>();
        // The check also covers null. It keeps an empty string from turning into a list with one
        // empty name, because "".split("\n") yields one element. For example, "a.pdf\nb.png"
        // becomes [a.pdf, b.png].
        if (!TextUtils.isEmpty(attachments)) {
            state.addAll(Arrays.asList(attachments.split("\n")));
        }
        // The editor gets a fresh list, so its edits reach this row only through
        // saveAttachmentsEditorState.
        return new AttachmentsEditor(state);
    }
}
