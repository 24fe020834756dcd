package ru.pelraro.mailbox.cmd.server;

import android.content.Context;

import ru.pelraro.logic.content.MailboxContext;
import ru.pelraro.network.HttpMethod;
import ru.pelraro.network.Param;

/**
 * Binds the mailbox to the VK ID of a VK session (its access token): OK when the server bound it.
 */
@RequestPath(segments = {"api", "v1", "vk", "bind"})
public class BindEmailToVkIdCommand extends ServerCommandBase<BindEmailToVkIdCommand.Params, Object> {

    public BindEmailToVkIdCommand(Context context, MailboxContext mailboxContext, String vkAccessToken) {
        super(context, new Params(mailboxContext, vkAccessToken));
    }

    public static class Params extends ServerCommandEmailParams {
        @Param(method = HttpMethod.POST, name = "access_token")
        private final String accessToken;

        Params(MailboxContext mailboxContext, String accessToken) {
            super(mailboxContext);
            this.accessToken = accessToken;
        }
    }
}
