package ru.pelraro.ui.attachmentsgallery;

import java.io.Serializable;

import ru.pelraro.data.entities.Attach;

/**
 * An attachment as the gallery opens it: the account and the message that it belongs to, and the
 * attachment's id (its file name), with its kind: a file of the message, a file kept in the cloud,
 * or a link to a cloud file.
 */
public class AttachHolder implements Serializable {

    public enum Type {
        FILE, CLOUD, CLOUD_LINK
    }

    private final String login;
    private final String messageId;
    private final String threadId;
    private final String from;
    private final String attachId;
    private final Type type;

    public AttachHolder(String login, String messageId, String threadId, String from, String attachId, Type type) {
        this.login = login;
        this.messageId = messageId;
        this.threadId = threadId;
        this.from = from;
        this.attachId = attachId;
        this.type = type;
    }

    public String getLogin() {
        return login;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getThreadId() {
        return threadId;
    }

    public String getFrom() {
        return from;
    }

    public String getName() {
        return attachId;
    }

    public Type getType() {
        return type;
    }

    public Attach getAttach() {
        return new Attach(attachId);
    }
}
