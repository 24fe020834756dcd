package ru.pelraro.mailbox.cmd;

/**
 * A unit of work: it holds its parameters and, once executed, its result. A cancelled command
 * does not run.
 */
public abstract class Command<P, R> {

    private final P params;
    private R result;
    private volatile boolean cancelled;

    public Command(P params) {
        this.params = params;
    }

    protected abstract R onExecute();

    public R execute() {
        if (!isCancelled()) {
            result = onExecute();
        }
        return result;
    }

    public P getParams() {
        return params;
    }

    public R getResult() {
        return result;
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
