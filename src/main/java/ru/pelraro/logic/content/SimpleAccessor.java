/*
 * Runs an access action and turns each failure it throws into the matching call on a callback
 * holder built from the error delegate and an optional callback. Auth failures are first resolved
 * to a profile, which may reset the current one, and generic access failures are also reported to
 * analytics before the holder is told.
 */
package ru.pelraro.logic.content;

import android.content.Context;

import ru.pelraro.analytics.MailAppDependencies;
import ru.pelraro.data.entities.MailboxProfile;
import ru.pelraro.logic.content.impl.FolderResolveException;
import ru.pelraro.util.log.Log;

public class SimpleAccessor implements InteractorAccessInvoker {

    private static final Log log = Log.getLog("SimpleAccessor");

    private final DataManager dataManager;
    private final AccessibilityErrorDelegate errorDelegate;

    public SimpleAccessor(AccessibilityErrorDelegate errorDelegate, DataManager dataManager) {
        this.dataManager = dataManager;
        this.errorDelegate = errorDelegate;
    }

    private Context getContext(){
        return dataManager.getApplicationContext();
    }

    public final void access(AccessibilityAction action, AccessCallBack callback) {
        final AccessCallBackHolder callBackHolder = createHolder(callback);
        this.handleAction(callBackHolder, action);
    }

    /**
     * Each listed exception type goes to its own holder method; the generic AccessibilityException
     * catch sits last so that any narrower type above is matched first.
     */
    void handleAction(AccessCallBackHolder callBackHolder, AccessibilityAction action) {
        try{
            action.access(callBackHolder);
        } catch (DataManagerAccess.DataManagerNotReadyException e) {
            callBackHolder.onDataManagerNotReady(e.getDataManager());
        } catch (AuthAccessException e) {
            log.e("auth access denied", e);
            final String loginFromException = e.getLogin();
            MailboxProfile profile = null;
            // With no login in the exception, the current mailbox profile is reported, and it may
            // be null.
            if(loginFromException == null){
                profile = dataManager.getMailboxContext().getProfile();
            } else {
                profile = dataManager.getMailboxContext().getProfile();
                // If the failing login is the current profile's, say both "a", that profile is
                // reset in the mailbox context but still reported; otherwise, say current "a" and
                // failing "b", the account for "b" is looked up and reported instead.
                if(profile != null && profile.getLogin().equals(loginFromException)){
                    dataManager.getMailboxContext().resetProfile();
                } else {
                    profile = dataManager.getAccount(loginFromException);
                }
            }
            callBackHolder.onAuthAccessDenied(profile);
        } catch (FolderAccess.FolderAccessException e) {
            // Logs the current folder id from the folders manager, while the holder receives the
            // folder carried by the exception.
            log.e("folder access exception " + dataManager.getFoldersManager().getCurrentFolderId());
            callBackHolder.onFolderAccessDenied(e.getInaccessibleFolder());
        } catch (ActivityAccess.NotResumedException e) {
            log.e("not resumed exception ");
            callBackHolder.onActivityNotResumed();
        } catch (PermissionAccess.PermissionException e) {
            log.e("permission access exception ");
            callBackHolder.onPermissionDenied(e.getPermissions());
        } catch (FolderResolveException e){
            log.e("folder resolve exception ");
            callBackHolder.onFolderResolveFailed(e.getUnresolvedFolderId());
        }catch (AccessibilityException e) {
            reportAccessError(callBackHolder);
        }
    }

    private void reportAccessError(AccessCallBackHolder callBackHolder) {
        log.e("Accessibility exception");
        callBackHolder.onAccessError();
        // Every generic access failure is recorded in analytics as a profile-null access error,
        // after the holder has been notified.
        MailAppDependencies.analytics(getContext()).accessErrorProfileNull();
    }

    DataManager getDataManager() {
        return dataManager;
    }

    AccessibilityErrorDelegate getErrorDelegate() {
        return errorDelegate;
    }

    @Override
    public final void access(final AccessibilityAction action) {
        // Passes a null callback, so the holder is built with the error delegate only.
        access(action, null);
    }

    public AccessCallBackHolder createHolder(AccessCallBack callback) {
        return new AccessCallBackHolder(errorDelegate, callback);
    }

}
