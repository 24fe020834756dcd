package ru.pelraro.mailbox.cmd;

/**
 * A chain whose progress can be read while it runs, as a share of its total work.
 */
public abstract class ProgressCommand extends ChainCommand {

    public abstract long getProgress();
}
