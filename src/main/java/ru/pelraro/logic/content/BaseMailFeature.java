package ru.pelraro.logic.content;

/**
 * A feature of the app that is available for an account when its requirements hold.
 */
public abstract class BaseMailFeature {
    public abstract boolean isAvailable(MailboxContext mailboxContext, Object... args);
}
