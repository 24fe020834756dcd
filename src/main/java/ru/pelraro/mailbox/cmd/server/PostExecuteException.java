package ru.pelraro.mailbox.cmd.server;

/**
 * The server's answer could not be read into the command's result.
 */
public class PostExecuteException extends Exception {

    public PostExecuteException(Throwable cause) {
        super(cause);
    }
}
