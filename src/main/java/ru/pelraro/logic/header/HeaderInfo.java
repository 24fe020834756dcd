package ru.pelraro.logic.header;

import java.io.Serializable;

/**
 * What the message list knows of a message, handed to the screen that opens it: its account,
 * folder, thread, server id, sender and subject, and whether it was unread when it was opened.
 */
public class HeaderInfo implements Serializable {

    private final String account;
    private final long folderId;
    private final String threadId;
    private final String messageId;
    private final String from;
    private final String subject;
    private final boolean isNew;

    public HeaderInfo(String account, long folderId, String threadId, String messageId, String from, String subject,
            boolean isNew) {
        this.account = account;
        this.folderId = folderId;
        this.threadId = threadId;
        this.messageId = messageId;
        this.from = from;
        this.subject = subject;
        this.isNew = isNew;
    }

    public String getAccount() {
        return account;
    }

    public long getFolderId() {
        return folderId;
    }

    public String getThreadId() {
        return threadId;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getFrom() {
        return from;
    }

    public String getSubject() {
        return subject;
    }

    public boolean isNew() {
        return isNew;
    }
}
