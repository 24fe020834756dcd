package ru.pelraro.mailbox.cmd;

import android.content.Context;

import ru.pelraro.logic.content.MailboxContext;

/**
 * A chain that works on the filters of one account; the class names the server command that the
 * chain requests them with.
 */
public abstract class FiltersChainCommand extends ChainCommand {

    private final Context context;
    private final MailboxContext mailboxContext;
    private final Class<?> requestClass;

    public FiltersChainCommand(Context context, MailboxContext mailboxContext, Class<?> requestClass) {
        this.context = context;
        this.mailboxContext = mailboxContext;
        this.requestClass = requestClass;
    }

    protected Context getContext() {
        return context;
    }

    protected MailboxContext getMailboxContext() {
        return mailboxContext;
    }

    protected Class<?> getRequestClass() {
        return requestClass;
    }
}
