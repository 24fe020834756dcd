/*
 * Fixes a send's parameter type to SendMailParameters and its result type to SendMessageResult; it
 * declares no RequestPath and no response parsing of its own.
 */
package ru.pelraro.mailbox.cmd.server;

import android.content.Context;

import ru.pelraro.mailbox.cmd.sendmessage.SendMailParameters;
import ru.pelraro.mailbox.cmd.sendmessage.SendMessageResult;

/**
 * Sends a message for an account.
 */
public abstract class BaseSendCommand extends ServerCommandBase<SendMailParameters, SendMessageResult> {

    public BaseSendCommand(Context context, SendMailParameters params) {
        super(context, params);
    }
}
