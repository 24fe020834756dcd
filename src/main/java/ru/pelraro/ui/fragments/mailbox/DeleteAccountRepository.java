/*
 * An interface with no members, so any class can implement it without adding methods.
 */
package ru.pelraro.ui.fragments.mailbox;

public interface DeleteAccountRepository {
}
