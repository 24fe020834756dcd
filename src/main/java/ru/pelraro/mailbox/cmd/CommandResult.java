/*
 * Narrows Command's Object params and result to P and R with unchecked casts; the typed
 * constructor and onExecute are what put values of those types there.
 */
package ru.pelraro.mailbox.cmd;

/**
 * A {@link Command} with typed parameters and result.
 */
public abstract class CommandResult<P, R> extends Command {

    public CommandResult(P params) {
        super(params);
    }

    @Override
    protected abstract R onExecute();

    @SuppressWarnings("unchecked")
    @Override
    public R execute() {
        return (R) super.execute();
    }

    @SuppressWarnings("unchecked")
    @Override
    public P getParams() {
        return (P) super.getParams();
    }

    @SuppressWarnings("unchecked")
    @Override
    public R getResult() {
        return (R) super.getResult();
    }
}
