/*
 * Carries the message ids and the target folder id as POST fields beside the account's email
 * params. The path and the log tag come from the annotations, and the sending is left to
 * ThreadPostCommand.
 */
package ru.pelraro.mailbox.cmd.server;

import android.content.Context;

import ru.pelraro.logic.content.MailboxContext;
import ru.pelraro.network.HttpMethod;
import ru.pelraro.network.Param;
import ru.pelraro.util.log.Level;
import ru.pelraro.util.log.LogConfig;

/**
 * Posts to api/v1/messages/move: moves messages of an account to its folder of that id.
 */
@RequestPath(segments = {"api", "v1", "messages", "move"})
@LogConfig(logTag = "MoveMessages", logLevel = Level.D)
public class MoveMessagesCmd extends ThreadPostCommand<MoveMessagesCmd.Params> {

    public MoveMessagesCmd(Context context, Params params) {
        super(context, params);
    }

    public static class Params extends ServerCommandEmailParams {
        @Param(method = HttpMethod.POST, name = "ids")
        private final String ids;
        /**
         * A primitive long is never skipped as null, so "folder" is always posted; folder 5 goes
         * out as "5", and 0 as "0".
         */
        @Param(method = HttpMethod.POST, name = "folder")
        private final long folder;

        public Params(MailboxContext mailboxContext, String ids, long folder) {
            super(mailboxContext);
            this.ids = ids;
            this.folder = folder;
        }
    }
}
