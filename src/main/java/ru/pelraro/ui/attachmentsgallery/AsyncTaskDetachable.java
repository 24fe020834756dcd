package ru.pelraro.ui.attachmentsgallery;

import android.os.AsyncTask;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

/**
 * Background work of a screen that may close before the work ends: the screen is held weakly and
 * is handed out only while it is added; the screen calls onDetach when it goes.
 */
@SuppressWarnings("deprecation")
public abstract class AsyncTaskDetachable<P, Pr, R, F extends Fragment> extends AsyncTask<P, Pr, R> {

    private final WeakReference<F> owner;

    protected AsyncTaskDetachable(F owner) {
        this.owner = new WeakReference<>(owner);
    }

    public F getFragment() {
        F fragment = owner.get();
        return fragment != null && fragment.isAdded() ? fragment : null;
    }

    public void onDetach() {
        owner.clear();
    }
}
