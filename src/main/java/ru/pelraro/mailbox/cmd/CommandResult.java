package ru.pelraro.mailbox.cmd;

/**
 * The older name of {@link Command}, which the older command files extend.
 */
public abstract class CommandResult<P, R> extends Command<P, R> {

    public CommandResult(P params) {
        super(params);
    }
}
