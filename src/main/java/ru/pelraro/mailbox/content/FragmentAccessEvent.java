package ru.pelraro.mailbox.content;

import androidx.fragment.app.Fragment;

import java.io.Serializable;
import java.lang.ref.WeakReference;

import ru.pelraro.logic.content.AccessibilityAction;
import ru.pelraro.logic.content.ActivityAccess;
import ru.pelraro.logic.content.impl.CommonDataManager;
import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandResult;
import ru.pelraro.mailbox.cmd.OnCommandCompleted;

/**
 * An access action of a screen: it reaches the data manager while its fragment is still added,
 * and is told, on the main thread, when the command that it submitted has completed. The fragment
 * is held weakly, so a closed screen is not kept alive by work that it started.
 */
public abstract class FragmentAccessEvent<F extends Fragment> implements AccessibilityAction, OnCommandCompleted, Serializable {

    private final transient WeakReference<F> fragment;

    protected FragmentAccessEvent(F fragment) {
        this.fragment = new WeakReference<>(fragment);
    }

    /**
     * The fragment while it is added to its activity, else null.
     */
    public F getFragment() {
        F f = fragment == null ? null : fragment.get();
        return f != null && f.isAdded() ? f : null;
    }

    protected F getFragmentOrThrow() throws ActivityAccess.NotResumedException {
        F f = getFragment();
        if (f == null) {
            throw new ActivityAccess.NotResumedException();
        }
        return f;
    }

    protected CommonDataManager getDataManagerOrThrow() throws ActivityAccess.NotResumedException {
        return CommonDataManager.from(getFragmentOrThrow().requireContext());
    }

    @Override
    public void onCommandCompleted(Command cmd) {
        F f = getFragment();
        if (f != null) {
            onComplete(f, (CommandResult) cmd);
        }
        onEventComplete();
    }

    /**
     * The completed command, handed to the fragment that is still added.
     */
    public void onComplete(F fragment, CommandResult result) {
    }

    /**
     * The event has done its work.
     */
    protected void onEventComplete() {
    }
}
