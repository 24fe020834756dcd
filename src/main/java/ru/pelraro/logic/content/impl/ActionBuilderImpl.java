/*
 * Runs an action only while the active account is signed in, unless the check is switched off.
 * doAction reads the active profile from the data manager each time it is called, throws
 * AuthAccessException when there is none or it is not authorized, and otherwise runs the action on
 * the calling thread. withoutAuthorizedAccessCheck must be called before doAction to take effect.
 */
package ru.pelraro.logic.content.impl;

import android.content.Context;

import ru.pelraro.data.entities.MailboxProfile;
import ru.pelraro.logic.content.AccessibilityException;
import ru.pelraro.logic.content.ActionBuilder;
import ru.pelraro.logic.content.AuthAccessException;

/**
 * Runs an action for the active account: unless told otherwise, only while that account is signed
 * in.
 */
public class ActionBuilderImpl<T> implements ActionBuilder {

    private final Context context;
    private final CommonDataManager dataManager;
    /**
     * Starts true. Only withoutAuthorizedAccessCheck changes it, and nothing sets it back, so a
     * builder with the check off stays off for every later doAction.
     */
    private boolean authorizedAccessCheck = true;

    public ActionBuilderImpl(Context context, CommonDataManager dataManager) {
        this.context = context;
        this.dataManager = dataManager;
    }

    @Override
    public ActionBuilderImpl<T> withoutAuthorizedAccessCheck() {
        authorizedAccessCheck = false;
        return this;
    }

    @Override
    public void doAction(AccessAction action) throws AccessibilityException {
        if (authorizedAccessCheck) {
            MailboxProfile profile = dataManager.getMailboxContext().getProfile();
            if (profile == null || !MailboxProfile.isProfileAuthorized(context, profile.getLogin())) {
                // Carries the login when a profile exists but is not authorized, and null when no
                // account is active.
                throw new AuthAccessException(profile == null ? null : profile.getLogin());
            }
        }
        action.run();
    }

    protected Context getContext() {
        return context;
    }
}
