package ru.pelraro.mailbox.cmd.server;

/**
 * No session can be set up for the request's account.
 */
public class BadSessionException extends Exception {

    public BadSessionException(String message) {
        super(message);
    }
}
