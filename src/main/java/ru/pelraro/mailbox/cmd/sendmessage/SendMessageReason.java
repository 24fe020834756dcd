package ru.pelraro.mailbox.cmd.sendmessage;

/**
 * Why a message is in the outbox: a new mail, or a draft that is sent.
 */
public enum SendMessageReason {
    NEW_MAIL, DRAFT
}
