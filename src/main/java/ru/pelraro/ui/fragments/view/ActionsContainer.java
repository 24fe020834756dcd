/*
 * Gives a thread action's title from the context's string resources; the private constructor keeps
 * the class from being instantiated.
 */
package ru.pelraro.ui.fragments.view;

import android.content.Context;

import ru.pelraro.mailapp.R;

/**
 * The titles of the actions on a message or a thread.
 */
public final class ActionsContainer {

    private ActionsContainer() {
    }

    public static String getActionTitle(Context context, ThreadHeaderPopupWindow.ThreadAction action) {
        switch (action) {
            case MARK_UNREAD:
                return context.getString(R.string.thread_action_mark_unread);
            case DELETE:
                return context.getString(R.string.thread_action_delete);
            default:
                // Reached by any ThreadAction constant without a case above, so a new constant
                // needs its title added here.
                throw new IllegalArgumentException(action.name());
        }
    }
}
