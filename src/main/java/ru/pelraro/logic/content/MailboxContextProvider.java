/*
 * Supplies the MailboxContext: the account an operation works on.
 */
package ru.pelraro.logic.content;

public interface MailboxContextProvider {
    MailboxContext getMailboxContext();
}
