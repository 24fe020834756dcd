/*
 * Builds the HTTP transport's commands. Loading folders yields a folders request for the account's
 * context. Sending wraps the stored send parameters and the progress observer in an HTTP send
 * command, and that command is itself the returned chain.
 */
package ru.pelraro.data.transport;

import android.content.Context;

import ru.pelraro.data.entities.SendMessagePersistParamsImpl;
import ru.pelraro.logic.content.MailboxContext;
import ru.pelraro.mailbox.cmd.ChainCommand;
import ru.pelraro.mailbox.cmd.CommandResult;
import ru.pelraro.mailbox.cmd.ProgressObserver;
import ru.pelraro.mailbox.cmd.server.RequestFoldersCommand;

/**
 * The transport of accounts that the mail server serves over HTTP.
 */
public class HttpTransportComposite implements Transport {

    @Override
    public CommandResult<?, ?> createLoadFoldersCommand(Context context, MailboxContext mailboxContext) {
        return new RequestFoldersCommand(context, mailboxContext);
    }

    /**
     * The raw ProgressObserver goes where a ProgressObserver<Object> is expected, an unchecked
     * conversion, so the warning is suppressed.
     */
    @SuppressWarnings("unchecked")
    @Override
    public ChainCommand createSendCommand(Context context, MailboxContext mailboxContext, SendMessagePersistParamsImpl params, ProgressObserver observer) {
        return new HttpSendMessageCommand(context, mailboxContext, params, observer);
    }
}
