/*
 * Posts to api/v1/messages/category_feedback with the account's email params plus three form
 * fields: the message id, sent under the name "message", the category and the yes/no answer. The
 * class adds no response parsing of its own.
 */
package ru.pelraro.mailbox.cmd.server;

import android.content.Context;

import ru.pelraro.logic.content.MailboxContext;
import ru.pelraro.network.HttpMethod;
import ru.pelraro.network.Param;

/**
 * Tells the server whether the category that it gave a message is right ("yes"/"no"): OK when
 * the server kept the answer.
 */
@RequestPath(segments = {"api", "v1", "messages", "category_feedback"})
public class CategoryFeedbackCommand extends ServerCommandBase<CategoryFeedbackCommand.Params, Object> {

    public CategoryFeedbackCommand(Context context, MailboxContext mailboxContext, String messageId, String category,
            String feedback) {
        super(context, new Params(mailboxContext, messageId, category, feedback));
    }

    public static class Params extends ServerCommandEmailParams {
        @Param(method = HttpMethod.POST, name = "message")
        private final String messageId;
        /**
         * A null category or feedback is left out of the form, because parameters with null values
         * are skipped when they are collected.
         */
        @Param(method = HttpMethod.POST, name = "category")
        private final String category;
        @Param(method = HttpMethod.POST, name = "feedback")
        private final String feedback;

        Params(MailboxContext mailboxContext, String messageId, String category, String feedback) {
            super(mailboxContext);
            this.messageId = messageId;
            this.category = category;
            this.feedback = feedback;
        }
    }
}
