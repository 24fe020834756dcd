package ru.pelraro.mailbox.cmd.sendmessage;

/**
 * Where a message of the outbox stands.
 */
public enum SendMessageState {
    WAITING, SENDING
}
