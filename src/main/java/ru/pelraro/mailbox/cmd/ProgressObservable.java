package ru.pelraro.mailbox.cmd;

import java.util.List;

/**
 * Reports progress to the observers that it holds.
 */
public interface ProgressObservable<T> {

    void notifyObservers(Object progress);

    void addObserver(ProgressObserver<T> observer);

    void removeObserver(ProgressObserver<T> observer);

    List<ProgressObserver<T>> getObservers();
}
