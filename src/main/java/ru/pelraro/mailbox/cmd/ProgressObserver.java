/*
 * Receives progress values of type T from a ProgressObservable that holds it.
 */
package ru.pelraro.mailbox.cmd;

public interface ProgressObserver<T> {

    void updateProgress(T progress);
}
