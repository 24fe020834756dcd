/*
 * Each Log instance holds one tag. The one-argument methods pass a null throwable on to the
 * two-argument ones, which call the android.util.Log method of the same name with that tag.
 * createLogger and getLog both build a new instance each time, so loggers are not shared or
 * cached.
 */
package ru.pelraro.util.log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The app's logger: writes to the system log under its tag.
 */
public class Log implements Logger {

    private final String tag;

    private Log(String tag) {
        this.tag = tag;
    }

    public static Log getLog(String tag) {
        return new Log(tag);
    }

    public static Log getLog(Class<?> clazz) {
        // Uses the class's simple name without its package, for example Log for this class.
        return new Log(clazz.getSimpleName());
    }

    public void d(String message) {
        // Delegates with no throwable.
        d(message, null);
    }

    public void v(String message) {
        v(message, null);
    }

    public void i(String message) {
        i(message, null);
    }

    public void w(String message) {
        w(message, null);
    }

    public void e(String message) {
        e(message, null);
    }

    @Override
    public void d(@NonNull String message, @Nullable Throwable throwable) {
        android.util.Log.d(tag, message, throwable);
    }

    @Override
    public void v(@NonNull String message, @Nullable Throwable throwable) {
        android.util.Log.v(tag, message, throwable);
    }

    @Override
    public void i(@NonNull String message, @Nullable Throwable throwable) {
        android.util.Log.i(tag, message, throwable);
    }

    @Override
    public void w(@NonNull String message, @Nullable Throwable throwable) {
        android.util.Log.w(tag, message, throwable);
    }

    @Override
    public void e(@NonNull String message, @Nullable Throwable throwable) {
        android.util.Log.e(tag, message, throwable);
    }

    @NonNull
    @Override
    public Logger createLogger(@NonNull String tag) {
        return new Log(tag);
    }
}
