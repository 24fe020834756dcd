package ru.pelraro.mailbox.cmd;

/**
 * The outcome of a command, with the data that it carries. The older files name it
 * mailbox.cmd.server.CommandStatus; this is the one class.
 */
public abstract class CommandStatus<T> {

    private final T data;

    protected CommandStatus(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public static class OK<T> extends CommandStatus<T> {
        public OK(T data) {
            super(data);
        }
    }

    public static class ERROR<T> extends CommandStatus<T> {
        public ERROR(T data) {
            super(data);
        }
    }

    /**
     * The server did not accept the account's credentials; the data tells what it asked for.
     */
    public static class NO_AUTH<T> extends CommandStatus<T> {
        public NO_AUTH(T data) {
            super(data);
        }
    }

    /**
     * No session could be set up for the account, or the server refused the one that was sent.
     */
    public static class BAD_SESSION<T> extends CommandStatus<T> {
        public BAD_SESSION(T data) {
            super(data);
        }
    }

    /**
     * The answer is elsewhere: the data is the address to ask next.
     */
    public static class REDIRECT<T> extends CommandStatus<T> {
        public REDIRECT(T data) {
            super(data);
        }
    }

    /**
     * The server has nothing newer than the copy that the app holds.
     */
    public static class NOT_MODIFIED<T> extends CommandStatus<T> {
        public NOT_MODIFIED(T data) {
            super(data);
        }
    }

    /**
     * The server refused the request with a message for the user.
     */
    public static class SIMPLE_ERROR<T> extends CommandStatus<T> {
        public SIMPLE_ERROR(T data) {
            super(data);
        }
    }

    /**
     * The server could not be reached after every attempt.
     */
    public static class ERROR_RETRY_LIMIT_EXCEEDED<T> extends CommandStatus<T> {
        public ERROR_RETRY_LIMIT_EXCEEDED(T data) {
            super(data);
        }
    }
}
