package ru.pelraro.mailbox.cmd;

/**
 * A unit of work: it holds its parameters and, once executed, its result. A cancelled command
 * does not run. CommandResult is its typed form, which the command classes extend.
 */
public abstract class Command {

    private final Object params;
    private Object result;
    private volatile boolean cancelled;

    public Command(Object params) {
        this.params = params;
    }

    protected abstract Object onExecute();

    public Object execute() {
        if (!isCancelled()) {
            result = onExecute();
        }
        return result;
    }

    /**
     * Runs the command on the executor's threads; the future gives its result.
     */
    public ObservableFuture<Object> execute(CommandExecutor executor) {
        return executor.submit(this, null);
    }

    public Object getParams() {
        return params;
    }

    public Object getResult() {
        return result;
    }

    protected void setResult(Object result) {
        this.result = result;
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
