/*
 * An interface with no methods: any class can implement it freely.
 */
package ru.pelraro.data.cmd.imap;

public interface ImapActivationStateProvider {
}
