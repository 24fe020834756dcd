/*
 * Runs a server search over the account's mail and stores each field of a MailboxSearch in Params
 * under its query name. The answer is parsed by RequestMessagesCommand.readMessages with dates and
 * unread marks off, so every found header has a null date and is not marked unread.
 */
package ru.pelraro.mailbox.cmd.server;

import android.content.Context;

import java.util.List;

import ru.pelraro.data.entities.MailMessage;
import ru.pelraro.data.entities.MailboxSearch;
import ru.pelraro.logic.content.MailboxContext;
import ru.pelraro.network.HttpMethod;
import ru.pelraro.network.Param;

/**
 * Searches the account's mail on the server: OK with the headers of the messages found.
 */
@RequestPath(segments = {"api", "v1", "messages", "search"})
public class SearchMessagesCommand extends ServerCommandBase<SearchMessagesCommand.Params, List<MailMessage>> {

    public SearchMessagesCommand(Context context, MailboxContext mailboxContext, MailboxSearch search) {
        super(context, new Params(mailboxContext, search));
    }

    @Override
    protected Object onPostExecuteRequest(NetworkResponse response) throws PostExecuteException {
        return RequestMessagesCommand.readMessages(response, getParams().getMailboxContext().getProfile().getLogin(), false);
    }

    public static class Params extends ServerCommandEmailParams {

        @Param(method = HttpMethod.GET, name = "q")
        private final String text;
        @Param(method = HttpMethod.GET, name = "from")
        private final String from;
        @Param(method = HttpMethod.GET, name = "to")
        private final String to;
        @Param(method = HttpMethod.GET, name = "subject")
        private final String subject;
        @Param(method = HttpMethod.GET, name = "attach")
        private final String withAttachments;

        Params(MailboxContext mailboxContext, MailboxSearch search) {
            super(mailboxContext);
            // The values are taken at construction, so later changes to the MailboxSearch do not
            // reach this request.
            text = search.getSearchText();
            from = search.getFrom();
            to = search.getTo();
            subject = search.getSubject();
            // Boolean.TRUE.equals treats a null getWithAttachments like false, so attach is "1"
            // only when the filter is explicitly on, and null otherwise.
            withAttachments = Boolean.TRUE.equals(search.getWithAttachments()) ? "1" : null;
        }
    }
}
