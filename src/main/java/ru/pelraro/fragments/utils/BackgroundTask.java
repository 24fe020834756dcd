/*
 * A chained builder: create binds a handler to the context's main looper, withTask and onError set
 * the task and the callback, and execute submits the task to a shared pool. The task's return
 * value is discarded. An Exception that the task throws is posted to the main thread for the error
 * callback, or dropped when no callback is set.
 */
package ru.pelraro.fragments.utils;

import android.content.Context;
import android.os.Handler;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs a task on a background thread; an exception that it throws is handed to the error callback
 * on the main thread.
 */
public class BackgroundTask {

    /**
     * One static pool serves every task; it creates threads as needed and reuses idle ones.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final Handler mainHandler;
    private Callable<?> task;
    private ResultCallback errorCallback;

    private BackgroundTask(Context context) {
        mainHandler = new Handler(context.getMainLooper());
    }

    public static BackgroundTask create(Context context) {
        return new BackgroundTask(context);
    }

    public BackgroundTask withTask(Callable<?> task) {
        this.task = task;
        return this;
    }

    public BackgroundTask onError(ResultCallback callback) {
        this.errorCallback = callback;
        return this;
    }

    public void execute() {
        EXECUTOR.execute(() -> {
            try {
                // withTask must be called before execute; a null task throws NullPointerException
                // here, which is an Exception and so reaches the error callback.
                task.call();
            } catch (Exception e) {
                if (errorCallback != null) {
                    // The callback's return value is ignored.
                    mainHandler.post(() -> errorCallback.call(e));
                }
            }
        });
    }
}
