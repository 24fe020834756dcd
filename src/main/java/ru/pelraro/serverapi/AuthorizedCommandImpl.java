package ru.pelraro.serverapi;

import android.content.Context;

import ru.pelraro.mailbox.cmd.CommandStatus;
import ru.pelraro.mailbox.cmd.server.ServerCommandBase;
import ru.pelraro.mailbox.cmd.server.ServerCommandEmailParams;

/**
 * A request signed for an account, whose listener asks whether the server took it.
 */
public abstract class AuthorizedCommandImpl<P extends ServerCommandEmailParams, R> extends ServerCommandBase<P, R> {

    protected AuthorizedCommandImpl(Context context, P params) {
        super(context, params);
    }

    public boolean statusOK() {
        return getResult() instanceof CommandStatus.OK;
    }
}
