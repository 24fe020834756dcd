package ru.pelraro.logic.content;

import ru.pelraro.util.address.ParsedAddress;

/**
 * A row of the message list: a single message, or a thread of messages (T is the item's own type).
 */
public interface MailThreadItem<T> {

    boolean isUnread();

    boolean isFlagged();

    String getSnippet();

    /** The sender, from the item's "From" text. */
    ParsedAddress getParsedFrom();

    String getSubject();
}
