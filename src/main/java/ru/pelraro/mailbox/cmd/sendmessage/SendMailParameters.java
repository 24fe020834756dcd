package ru.pelraro.mailbox.cmd.sendmessage;

import ru.pelraro.logic.content.MailboxContext;
import ru.pelraro.mailbox.cmd.server.ServerCommandEmailParams;
import ru.pelraro.network.HttpMethod;
import ru.pelraro.network.Param;

/**
 * What a send posts: the recipients, the subject, the plain-text body and, when
 * there are, the HTML body and the attachments.
 */
public class SendMailParameters extends ServerCommandEmailParams {

    @Param(method = HttpMethod.POST, name = "to")
    private final String to;
    @Param(method = HttpMethod.POST, name = "cc")
    private final String cc;
    @Param(method = HttpMethod.POST, name = "bcc")
    private final String bcc;
    @Param(method = HttpMethod.POST, name = "subject")
    private final String subject;
    @Param(method = HttpMethod.POST, name = "body")
    private final String body;
    @Param(method = HttpMethod.POST, name = "html")
    private final String html;
    /**
     * The attached files as a JSON array of {"name", "content" (Base64)}, or null.
     */
    @Param(method = HttpMethod.POST, name = "attachments")
    private final String attachments;
    /**
     * Why it is sent (SendMessageReason) and the message that it is sent for: the draft that the
     * server removes once it is sent, or the forwarded one whose files it attaches.
     */
    @Param(method = HttpMethod.POST, name = "reason")
    private final String reason;
    @Param(method = HttpMethod.POST, name = "message_id")
    private final String messageId;

    public SendMailParameters(MailboxContext mailboxContext, String to, String cc, String bcc, String subject, String body) {
        this(mailboxContext, to, cc, bcc, subject, body, null, null, null, null);
    }

    public SendMailParameters(MailboxContext mailboxContext, String to, String cc, String bcc, String subject, String body, String html,
                              String attachments, String reason, String messageId) {
        super(mailboxContext);
        this.to = to;
        this.cc = cc;
        this.bcc = bcc;
        this.subject = subject;
        this.body = body;
        this.html = html;
        this.attachments = attachments;
        this.reason = reason;
        this.messageId = messageId;
    }
}
