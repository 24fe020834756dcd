package ru.pelraro.data.transport;

import android.content.Context;

import ru.pelraro.data.entities.SendMessagePersistParamsImpl;
import ru.pelraro.logic.content.MailboxContext;
import ru.pelraro.mailbox.cmd.CommandResult;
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
        addCommand(new SendMessageCmd(context, new SendMailParameters(mailboxContext, params.getTo(), params.getCc(),
                params.getBcc(), params.getSubject(), params.getMessageBodyPlain(), params.getMessageBodyHtml())));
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
