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
}
