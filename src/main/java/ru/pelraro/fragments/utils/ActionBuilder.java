/*
 * Collects Runnables with add and, when execute is called, runs them in the order they were added,
 * but only if the activity is non-null and not finishing; otherwise none run. The list is never
 * cleared, so calling execute twice runs each action twice.
 */
package ru.pelraro.fragments.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs a screen's UI actions, unless the screen is already closing.
 */
public class ActionBuilder {

    private final Activity activity;
    private final List<Runnable> actions = new ArrayList<>();

    private ActionBuilder(Activity activity) {
        this.activity = activity;
    }

    public static ActionBuilder with(Activity activity) {
        return new ActionBuilder(activity);
    }

    public ActionBuilder add(Runnable action) {
        actions.add(action);
        return this;
    }

    public void execute() {
        if (activity != null && !activity.isFinishing()) {
            for (Runnable action : actions) {
                action.run();
            }
        }
    }
}
