package ru.pelraro.data.transport;

import android.content.Context;

import ru.pelraro.data.entities.SendMessagePersistParamsImpl;
import ru.pelraro.logic.content.MailboxContext;
import ru.pelraro.mailbox.cmd.ChainCommand;
import ru.pelraro.mailbox.cmd.CommandResult;
import ru.pelraro.mailbox.cmd.ProgressObserver;

/**
 * How an account's mail is reached: it makes the commands that talk to the account's server.
 */
public interface Transport {

    CommandResult<?, ?> createLoadFoldersCommand(Context context, MailboxContext mailboxContext);

    ChainCommand createSendCommand(Context context, MailboxContext mailboxContext, SendMessagePersistParamsImpl params, ProgressObserver observer);
}
