/*
 * One callback for each kind of access failure. AccessCallBackHolder forwards each one to a
 * caller's own callback or to the default delegate.
 */
package ru.pelraro.logic.content;

import java.util.List;

import ru.pelraro.data.entities.MailBoxFolder;
import ru.pelraro.data.entities.MailboxProfile;

/**
 * Shows the user why an access action could not run.
 */
public interface AccessibilityErrorDelegate {
    void onDataManagerNotReady(DataManager dataManager);

    void onAuthAccessDenied(MailboxProfile profile);

    void onFolderAccessDenied(MailBoxFolder folder);

    void onActivityNotResumed();

    void onPermissionDenied(List<Permission> permissions);

    void onFolderResolveFailed(long folderId);

    void onAccessError();
}
