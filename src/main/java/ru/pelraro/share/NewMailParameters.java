package ru.pelraro.share;

import java.io.Serializable;

/**
 * What a composer screen opens with: the account that writes and the message that it starts from
 * (the draft, or the message that is forwarded; null for a new message) and the recipients that
 * it starts with.
 */
public class NewMailParameters implements Serializable {

    private final String login;
    private final String mailMessageId;
    private final String to;

    public NewMailParameters(String login, String mailMessageId, String to) {
        this.login = login;
        this.mailMessageId = mailMessageId;
        this.to = to;
    }

    public String getLogin() {
        return login;
    }

    public String getMailMessageId() {
        return mailMessageId;
    }

    public String getTo() {
        return to;
    }
}
