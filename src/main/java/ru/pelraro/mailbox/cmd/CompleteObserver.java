package ru.pelraro.mailbox.cmd;

/**
 * An observer that only wants to know that a command is done; the command holds its result.
 */
public abstract class CompleteObserver<T> implements ObservableFuture.Observer<Object> {

    public abstract void onComplete();

    @Override
    public void onDone(Object result) {
        onComplete();
    }
}
