/*
 * Handles an account-selection event tied to an activity: access() updates the stored profile
 * through the data manager, and the dialog buttons either make that profile the current account or
 * log it out. Logging out registers this object as the logout listener, so onLogout later opens
 * the splash screen with the profile's login and finishes the activity.
 */
package ru.pelraro.logic.content;

import android.app.Activity;

import java.io.Serializable;

import ru.pelraro.data.entities.MailboxProfile;
import ru.pelraro.logic.content.impl.ActionBuilderImpl;
import ru.pelraro.logic.content.impl.CommonDataManager;
import ru.pelraro.mailapp.SplashScreenActivity;

@Deprecated
public abstract class SetAccountEvent<T extends Activity> extends AuthAccessEvent<T> implements DataManager.LogoutLastAccountListener, Serializable{

    private MailboxProfile mProfile;
    /**
     * Transient, so it is null after deserialization; onAuthAccessDenied checks for that before
     * showing the dialog.
     */
    private transient AuthDialogInvoker authDialogInvoker;
    /**
     * Fixed so that serialized instances stay readable as long as the class shape is compatible.
     */
    private static final long serialVersionUID = 2760691669111855038L;

    public SetAccountEvent(T activity, AuthDialogInvoker authDialogInvoker, MailboxProfile profile){
        super(activity);
        this.mProfile = profile;
        this.authDialogInvoker = authDialogInvoker;
    }

    private void showMessageAndFinish(String login) {
        final T activity = getActivity();
        // The activity may already be gone; in that case nothing is started and nothing is
        // finished.
        if(activity != null){
            SplashScreenActivity.startWithLogin(activity, login);
            activity.finish();
        }
    }

    @Override
    public void access(AccessCallBackHolder callback) throws AccessibilityException {
        final CommonDataManager dataManager = getDataManager();
        // The builder is told to skip its authorized-access check before the update action runs,
        // and the action itself only pushes mProfile into the data manager.
        new ActionBuilderImpl<>(getActivity(), dataManager)
                .withoutAuthorizedAccessCheck()
                .doAction(new ActionBuilder.AccessAction() {
                    @Override
                    public void run() {
                        dataManager.updateAccount(mProfile);
                    }
                });
    }

    protected CommonDataManager getDataManager(){
        return CommonDataManager.from(getActivity());
    }

    protected String getLogin() {
        return mProfile.getLogin();
    }

    @Override
    public void onAuthAccessDenied(AccessCallBack accessCallBack, MailboxProfile profile){
        // Null after deserialization, and in that case no dialog is shown.
        if(authDialogInvoker != null) {
            authDialogInvoker.showAuthDialog(profile);
        }
    }

    public void onSignInButtonClick() {
        getDataManager().setAccount(mProfile);
    }

    public void onDisconnectButtonClick() {
        // Passes this object as the listener, which is how onLogout below gets called for this
        // profile.
        getDataManager().logoutAccount(mProfile, this);
    }

    @Override
    public void onLogout(MailboxProfile profile, boolean iModeLogout) {
        // A logout flagged iModeLogout leaves the activity as it is; only other logouts send the
        // user to the splash screen with the login.
        if(!iModeLogout){
            showMessageAndFinish(profile.getLogin());
        }
    }

    public void onCancelButtonClick() {
        //nothing to do
    }

}
