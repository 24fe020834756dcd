package ru.pelraro.data.cmd.imap;

import android.content.Context;

import ru.pelraro.data.transport.Transport;
import ru.pelraro.data.entities.SendMessagePersistParamsImpl;
import ru.pelraro.logic.content.MailboxContext;
import ru.pelraro.mailbox.cmd.ChainCommand;
import ru.pelraro.mailbox.cmd.CommandResult;
import ru.pelraro.mailbox.cmd.ProgressObserver;

/**
 * The transport of accounts that are reached over IMAP. No IMAP client is in the app, so it
 * makes none of the commands.
 */
public class ImapTransport implements Transport {

    @Override
    public CommandResult<?, ?> createLoadFoldersCommand(Context context, MailboxContext mailboxContext) {
        throw new UnsupportedOperationException("no IMAP client");
    }

    @Override
    public ChainCommand createSendCommand(Context context, MailboxContext mailboxContext, SendMessagePersistParamsImpl params, ProgressObserver observer) {
        throw new UnsupportedOperationException("no IMAP client");
    }
}
