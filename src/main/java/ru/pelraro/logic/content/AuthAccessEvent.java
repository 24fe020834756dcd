package ru.pelraro.logic.content;

import android.app.Activity;

import java.io.Serializable;

import ru.pelraro.data.entities.MailboxProfile;

/**
 * An access action that belongs to an activity; the activity is not kept when the event is
 * serialized.
 */
public abstract class AuthAccessEvent<T extends Activity> implements AccessibilityAction, Serializable {

    private transient T activity;

    public AuthAccessEvent(T activity) {
        this.activity = activity;
    }

    public T getActivity() {
        return activity;
    }

    public abstract void onAuthAccessDenied(AccessCallBack accessCallBack, MailboxProfile profile);
}
