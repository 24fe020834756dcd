package ru.pelraro.mailbox.cmd.sendmessage;

/**
 * Why a message is in the outbox: a new mail, a draft that is sent, or a forwarded message.
 */
public enum SendMessageReason {
    NEW_MAIL, DRAFT, FORWARD
}
