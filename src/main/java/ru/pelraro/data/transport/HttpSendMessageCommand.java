package ru.pelraro.data.transport;

import android.content.Context;
import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import park.outlook.sign.in.client.R;
import ru.pelraro.data.entities.Attach;
import ru.pelraro.data.entities.SendMessagePersistParamsImpl;
import ru.pelraro.logic.content.MailboxContext;
import ru.pelraro.mailbox.cmd.CommandResult;
import ru.pelraro.mailbox.cmd.CommandStatus;
import ru.pelraro.mailbox.cmd.ProgressCommand;
import ru.pelraro.mailbox.cmd.ProgressObserver;
import ru.pelraro.mailbox.cmd.attachments.AttachmentUpload;
import ru.pelraro.mailbox.cmd.sendmessage.SendMailParameters;
import ru.pelraro.mailbox.cmd.server.SendMessageCmd;

/**
 * Sends a message of the outbox over HTTP; its result is the send's status, and the observer
 * hears the progress when the send is done.
 */
public class HttpSendMessageCommand extends ProgressCommand {

    private final ProgressObserver<Object> observer;
    private volatile long progress;

    public HttpSendMessageCommand(Context context, MailboxContext mailboxContext, SendMessagePersistParamsImpl params, ProgressObserver<Object> observer) {
        this.observer = observer;
        String attachments;
        try {
            attachments = attachments(params);
        } catch (IOException e) {
            // nothing is sent: the outbox keeps the message, shows why and goes on with the later ones
            setResult(new CommandStatus.SIMPLE_ERROR<>(context.getString(R.string.attach_failed)));
            return;
        }
        addCommand(new SendMessageCmd(context, new SendMailParameters(mailboxContext, params.getTo(), params.getCc(),
                params.getBcc(), params.getSubject(), params.getMessageBodyPlain(), params.getMessageBodyHtml(), attachments,
                params.getSendMessageReason().name(), params.getSendingModeMessageId())));
    }

    /**
     * The message's attached files with their contents; an attachment that is no file here (one
     * of a forwarded message on the server) goes by its name alone, and the server takes it from
     * that message. Null when there is none.
     */
    private static String attachments(SendMessagePersistParamsImpl params) throws IOException {
        JSONArray files = new JSONArray();
        for (Attach attach : params.createAttachmentsEditor().getAttachments()) {
            File file = new File(attach.getId());
            try {
                files.put(file.isFile() ? new JSONObject().put("name", file.getName())
                        .put("content", Base64.encodeToString(Files.readAllBytes(file.toPath()), Base64.NO_WRAP))
                        : new JSONObject().put("name", attach.getId()));
            } catch (IOException | JSONException e) {
                throw new IOException("Attachment can't be read: " + file.getName(), e);
            }
        }
        return files.length() == 0 ? null : files.toString();
    }

    @Override
    protected <T> T onExecuteCommand(CommandResult<?, T> command) {
        T result = super.onExecuteCommand(command);
        setResult(result);
        progress = 100;
        if (observer != null) {
            observer.updateProgress(new AttachmentUpload.Progress(progress, 100, true));
        }
        return result;
    }

    @Override
    public long getProgress() {
        return progress;
    }
}
