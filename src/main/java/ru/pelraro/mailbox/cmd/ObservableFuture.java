package ru.pelraro.mailbox.cmd;

import java.util.concurrent.Future;

/**
 * The pending result of a submitted command.
 */
public interface ObservableFuture<T> extends Future<T> {
}
