package ru.pelraro.mailbox.cmd.server;

import ru.pelraro.logic.content.MailboxContext;
import ru.pelraro.serverapi.ServerCommandBaseParams;

/**
 * The parameters of a request made for an account; the request is signed with its credentials.
 */
public class ServerCommandEmailParams extends ServerCommandBaseParams {

    private final MailboxContext mailboxContext;

    public ServerCommandEmailParams(MailboxContext mailboxContext) {
        this.mailboxContext = mailboxContext;
    }

    public MailboxContext getMailboxContext() {
        return mailboxContext;
    }
}
