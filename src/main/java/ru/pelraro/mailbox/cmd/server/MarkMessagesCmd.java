/*
 * Carries the message ids, the mark's name and its value as three POST fields beside the account's
 * email params. The path and the log tag come from the annotations, and the sending is left to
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
 * Posts to api/v1/messages/mark: sets a mark of messages of an account, named as the stored
 * message's field ("unread", "flagged"), to the value.
 */
@RequestPath(segments = {"api", "v1", "messages", "mark"})
@LogConfig(logTag = "MarkMessages", logLevel = Level.D)
public class MarkMessagesCmd extends ThreadPostCommand<MarkMessagesCmd.Params> {

    public MarkMessagesCmd(Context context, Params params) {
        super(context, params);
    }

    public static class Params extends ServerCommandEmailParams {
        @Param(method = HttpMethod.POST, name = "ids")
        private final String ids;
        @Param(method = HttpMethod.POST, name = "mark")
        private final String mark;
        /**
         * A primitive boolean is never null, so "value" is always posted, as the text "true" or
         * "false" produced by String.valueOf.
         */
        @Param(method = HttpMethod.POST, name = "value")
        private final boolean value;

        public Params(MailboxContext mailboxContext, String ids, String mark, boolean value) {
            super(mailboxContext);
            this.ids = ids;
            this.mark = mark;
            this.value = value;
        }
    }
}
