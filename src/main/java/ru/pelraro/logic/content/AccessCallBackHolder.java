/*
 * Forwards every access-failure callback, with its arguments unchanged, to one target that
 * target() picks on each call. The target is the caller's AccessCallBack when one was given, else
 * the default error delegate.
 */
package ru.pelraro.logic.content;

import java.util.List;

import ru.pelraro.data.entities.MailBoxFolder;
import ru.pelraro.data.entities.MailboxProfile;

/**
 * Hands each access failure to the caller's callback when there is one, else to the error
 * delegate.
 */
public class AccessCallBackHolder implements AccessibilityErrorDelegate {

    private final AccessibilityErrorDelegate errorDelegate;
    /**
     * May be null; then every failure goes to errorDelegate.
     */
    private final AccessCallBack callback;

    public AccessCallBackHolder(AccessibilityErrorDelegate errorDelegate, AccessCallBack callback) {
        this.errorDelegate = errorDelegate;
        this.callback = callback;
    }

    /**
     * Picked again on every call, not fixed at construction. If both fields are null, the
     * forwarding call throws NullPointerException.
     */
    private AccessibilityErrorDelegate target() {
        return callback != null ? callback : errorDelegate;
    }

    @Override
    public void onDataManagerNotReady(DataManager dataManager) {
        target().onDataManagerNotReady(dataManager);
    }

    @Override
    public void onAuthAccessDenied(MailboxProfile profile) {
        target().onAuthAccessDenied(profile);
    }

    @Override
    public void onFolderAccessDenied(MailBoxFolder folder) {
        target().onFolderAccessDenied(folder);
    }

    @Override
    public void onActivityNotResumed() {
        target().onActivityNotResumed();
    }

    @Override
    public void onPermissionDenied(List<Permission> permissions) {
        target().onPermissionDenied(permissions);
    }

    @Override
    public void onFolderResolveFailed(long folderId) {
        target().onFolderResolveFailed(folderId);
    }

    @Override
    public void onAccessError() {
        target().onAccessError();
    }
}
