/*
 * Groups the parsed To, Cc and Bcc addresses of a message so that RecipientsValidator can check
 * them together.
 */
package ru.pelraro.fragments.mailbox.newmail;

import java.util.List;

import ru.pelraro.util.address.ParsedAddress;

public class Recipients {

    private final List<ParsedAddress> to;
    private final List<ParsedAddress> cc;
    private final List<ParsedAddress> bcc;

    /**
     * Stores the lists as given, without copying or null checks.
     */
    public Recipients(List<ParsedAddress> to, List<ParsedAddress> cc, List<ParsedAddress> bcc) {
        this.to = to;
        this.cc = cc;
        this.bcc = bcc;
    }

    public List<ParsedAddress> getTo() {
        return to;
    }

    public List<ParsedAddress> getCc() {
        return cc;
    }

    public List<ParsedAddress> getBcc() {
        return bcc;
    }
}
