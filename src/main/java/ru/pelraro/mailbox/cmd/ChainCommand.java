package ru.pelraro.mailbox.cmd;

import java.util.LinkedList;

/**
 * Runs a queue of commands one after another on the calling thread. Each step goes through
 * onExecuteCommand, where a subclass reads the step's result and queues the next steps; the
 * chain's own result is what setResult last stored. Cancelling the chain cancels the running step
 * and drops the rest.
 */
public class ChainCommand extends CommandResult<Object, Object> {

    private final LinkedList<CommandResult<?, ?>> commands = new LinkedList<>();
    private volatile Command current;

    public ChainCommand() {
        super(null);
    }

    public void addCommand(CommandResult<?, ?> command) {
        synchronized (commands) {
            commands.addLast(command);
        }
    }

    public void addCommandAtFront(CommandResult<?, ?> command) {
        synchronized (commands) {
            commands.addFirst(command);
        }
    }

    protected <T> T onExecuteCommand(CommandResult<?, T> command) {
        return command.execute();
    }

    @Override
    protected Object onExecute() {
        CommandResult<?, ?> next;
        while (!isCancelled() && (next = poll()) != null) {
            current = next;
            onExecuteCommand(next);
        }
        current = null;
        onDone();
        return getResult();
    }

    private CommandResult<?, ?> poll() {
        synchronized (commands) {
            return commands.pollFirst();
        }
    }

    /**
     * Called once the queue is empty or the chain was cancelled.
     */
    protected void onDone() {
    }

    @Override
    public void cancel() {
        super.cancel();
        Command running = current;
        if (running != null) {
            running.cancel();
        }
    }
}
