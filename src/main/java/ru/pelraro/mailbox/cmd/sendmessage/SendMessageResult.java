package ru.pelraro.mailbox.cmd.sendmessage;

/**
 * A sent message: the id that the server gave it.
 */
public class SendMessageResult {

    private final String messageId;

    public SendMessageResult(String messageId) {
        this.messageId = messageId;
    }

    public String getMessageId() {
        return messageId;
    }
}
