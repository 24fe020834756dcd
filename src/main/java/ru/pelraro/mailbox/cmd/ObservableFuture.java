package ru.pelraro.mailbox.cmd;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/**
 * The pending result of a submitted command.
 */
public interface ObservableFuture<T> extends Future<T> {

    /**
     * Hands the result, once there is one, to the observer on the given scheduler; a result that
     * fails or is cancelled reaches no observer.
     */
    default void observe(Executor scheduler, Observer<? super T> observer) {
        Runnable deliver = () -> {
            try {
                T result = get();
                scheduler.execute(() -> observer.onDone(result));
            } catch (ExecutionException | InterruptedException | java.util.concurrent.CancellationException e) {
                // nothing to hand on
            }
        };
        if (isDone()) {
            deliver.run();
        } else {
            new Thread(deliver, "ObservableFuture").start();
        }
    }

    interface Observer<T> {
        void onDone(T result);
    }
}
