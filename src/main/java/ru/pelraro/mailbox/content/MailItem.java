package ru.pelraro.mailbox.content;

/**
 * An item of a mail list that opens a message: it names the account and the message.
 */
public interface MailItem<T> {

    String getAccount();

    String getMessageId();
}
