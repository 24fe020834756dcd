package ru.pelraro.logic.content;

import android.os.Handler;
import android.os.Looper;

import java.io.Serializable;

/**
 * Hands a command's progress to its target (a screen) on the main thread, while the target is
 * attached; after onDetach the progress reaches nobody.
 */
public abstract class ProgressDetachable<T, P> implements Serializable {

    private transient volatile T target;

    protected ProgressDetachable(T target) {
        this.target = target;
    }

    protected abstract void onProgressUpdate(P progress);

    public T getProgressTarget() {
        return target;
    }

    public void onDetach() {
        target = null;
    }

    /**
     * From any thread.
     */
    public void updateProgress(final P progress) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (target != null) {
                onProgressUpdate(progress);
            }
        });
    }
}
