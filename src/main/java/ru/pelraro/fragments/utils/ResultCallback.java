/*
 * One-method callback from Object to Object; BackgroundTask hands it the thrown exception.
 */
package ru.pelraro.fragments.utils;

public interface ResultCallback {
    Object call(Object result);
}
