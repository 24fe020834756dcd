/*
 * submit wraps a command in a CommandFuture and hands it to the Executor that select picks.
 * Classes without ExecutionPool share the single database thread, so those commands run one at a
 * time in submission order. Each distinct pool name gets its own four-thread pool, made on first
 * use and reused after that. The future runs Command.execute, passes cancel on to the command's
 * flag, and when it finishes posts the listener to the main looper.
 */
package ru.pelraro.mailbox.cmd;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs submitted commands in the background: one thread for the database work, and a pool for
 * each pool name that a command's ExecutionPool gives. The completion listener is called on the
 * main thread.
 */
public class CommandExecutor implements ExecutorSelector {

    private final ExecutorService database = pool(1);
    private final Map<String, ExecutorService> pools = new ConcurrentHashMap<>();
    private final Handler mainThread = new Handler(Looper.getMainLooper());

    @Override
    public Executor select(Command command) {
        ExecutionPool pool = command.getClass().getAnnotation(ExecutionPool.class);
        if (pool == null) {
            return database;
        }
        // computeIfAbsent on the ConcurrentHashMap makes racing first submissions for the same
        // name share one pool.
        return pools.computeIfAbsent(pool.pool(), name -> pool(4));
    }

    /**
     * Up to the given number of threads, which end after a while without work.
     */
    private static ExecutorService pool(int threads) {
        // Core and maximum size are equal and the queue is unbounded, so the pool never has more
        // than the given number of threads; further work waits in the queue.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(threads, threads, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), runnable -> {
            Thread thread = new Thread(runnable, "command");
            thread.setDaemon(true);
            return thread;
        });
        // Lets even core threads end after 30 idle seconds, so a pool with no work holds no
        // threads.
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    public ObservableFuture<Object> submit(Command command, OnCommandCompleted listener) {
        CommandFuture future = new CommandFuture(command, listener);
        select(command).execute(future);
        return future;
    }

    private class CommandFuture extends FutureTask<Object> implements ObservableFuture<Object> {

        private final Command command;
        private final OnCommandCompleted listener;

        CommandFuture(Command command, OnCommandCompleted listener) {
            super(command::execute);
            this.command = command;
            this.listener = listener;
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            // Setting the command's flag lets a running command that polls isCancelled stop early;
            // FutureTask's own cancel only interrupts, and only when asked to.
            command.cancel();
            return super.cancel(mayInterruptIfRunning);
        }

        @Override
        protected void done() {
            // done runs even when execute threw, and the listener then reads whatever the command
            // holds; a null listener, which Command.execute(executor) passes, gets no call.
            if (listener != null && !isCancelled()) {
                mainThread.post(() -> listener.onCommandCompleted(command));
            }
        }
    }
}
