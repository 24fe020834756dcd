/*
 * Base of command chains that run for one account. It keeps the Context, open to subclasses, and
 * the MailboxContext they share, read through getMailboxContext.
 */
package ru.pelraro.mailbox.cmd.server;

import android.content.Context;

import ru.pelraro.logic.content.MailboxContext;
import ru.pelraro.mailbox.cmd.ChainCommand;

/**
 * A chain of requests for one account.
 */
public abstract class ServerChainCommand extends ChainCommand {

    protected final Context mContext;
    private final MailboxContext mailboxContext;

    public ServerChainCommand(Context context, MailboxContext mailboxContext) {
        mContext = context;
        this.mailboxContext = mailboxContext;
    }

    public MailboxContext getMailboxContext() {
        return mailboxContext;
    }
}
