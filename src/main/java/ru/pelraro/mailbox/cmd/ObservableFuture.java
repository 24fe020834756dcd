package ru.pelraro.mailbox.cmd;

import java.util.concurrent.Executor;

/**
 * A result that comes later: the observer gets it on the given scheduler.
 */
public interface ObservableFuture<T> {

    void observe(Executor scheduler, Observer<? super T> observer);

    interface Observer<T> {
        void onDone(T result);
    }
}
