package ru.pelraro.mailbox.cmd;

import java.util.concurrent.Executor;

/**
 * Picks the threads that a command runs on.
 */
public interface ExecutorSelector {

    Executor select(Command command);
}
