/*
 * Compose fragment for the send-to-myself flow. When validation finishes, a send is requested, a
 * command returns, or a progress screen is cancelled, it asks the host activity through
 * ShowMailFragmentCallback to show the mail fragment before the base class continues. If the
 * fragment has no activity at that moment, the request is kept in pendingShowMailFragment. That
 * flag is saved with the instance state and replayed in onAttach, so the request is not lost when
 * the callback arrives while detached. It also clears the send-requested flag on a fresh start,
 * logs an analytics event, and always reports having attachments.
 */
package ru.pelraro.fragments.mailbox.newmail;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

import ru.pelraro.analytics.Analytics;
import ru.pelraro.analytics.AnalyticsExempt;
import ru.pelraro.analytics.AnalyticsTracker;
import ru.pelraro.mailbox.cmd.CommandResult;
import ru.pelraro.data.cmd.database.SelectMailContent;
import ru.pelraro.registration.validator.UserDataValidator;
import ru.pelraro.share.NewMailParameters;
import ru.pelraro.ui.RequestCode;

public class MailToMyselfFragment extends SendMailFragment {

    /**
     * True while a show-mail request is waiting for an activity to deliver it to.
     */
    private boolean pendingShowMailFragment = false;

    public static MailToMyselfFragment newInstance(NewMailParameters params) {
        MailToMyselfFragment fragment = new MailToMyselfFragment();
        fragment.setArguments(buildArguments(params, SelectMailContent.ContentType.HTML, SelectMailContent.ContentType.PLAIN_TEXT));
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores a request that was pending when the previous instance was destroyed, so
            // onAttach can still deliver it.
            pendingShowMailFragment = savedInstanceState.getBoolean("send_show_mail_fragment", false);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The flag is cleared before calling showMailFragment, so a delivered request is not
        // replayed twice.
        if (pendingShowMailFragment) {
            pendingShowMailFragment = false;
            showMailFragment();
        }
    }

    @Override
    @Analytics
    protected void loadPersistParamsIfNeeded(Bundle savedInstanceState) {
        super.loadPersistParamsIfNeeded(savedInstanceState);
        if (savedInstanceState == null) {
            // On a fresh start, without saved state, any send-requested flag the base class may
            // have restored is cleared. After recreation the saved value is kept.
            setSendRequested(false);
        }
        ContextWrapper context = isAdded() ? getActivity() : new AnalyticsExempt();
        Map<String, String> params = new LinkedHashMap<>();
        params.put("Action", "Send");
        // no event is sent while the fragment is detached
        if (!(context instanceof AnalyticsExempt)) {
            AnalyticsTracker.getInstance(context).sendEvent("MailToMyself_Action", params);
        }
    }

    @Override
    protected void onUserDataValidated(UserDataValidator.Result result) {
        // In each of these hooks, the mail fragment is shown before the base class handles the
        // event.
        showMailFragment();
        super.onUserDataValidated(result);
    }

    @Override
    protected void onSendRequested() {
        showMailFragment();
        super.onSendRequested();
    }

    @Override
    protected void onCommandResult(CommandResult commandResult) {
        showMailFragment();
        super.onCommandResult(commandResult);
    }

    @Override
    public void onActivityResult(RequestCode requestCode, int resultCode, Intent data) {
        // A cancelled progress screen only shows the mail fragment. The base class does not see
        // this result.
        if (RequestCode.PROGRESS.equals(requestCode) && resultCode == Activity.RESULT_CANCELED) {
            showMailFragment();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("send_show_mail_fragment", pendingShowMailFragment);
    }

    private void showMailFragment() {
        // The host activity must implement ShowMailFragmentCallback, or this cast throws. A null
        // activity means the fragment is detached, so the request is deferred.
        ShowMailFragmentCallback callback = (ShowMailFragmentCallback) getActivity();
        if (callback == null) {
            pendingShowMailFragment = true;
        } else {
            callback.onShowMailFragment();
        }
    }

    @Override
    protected boolean hasAttachments() {
        // Always returns true, whatever the editor holds.
        return true;
    }

    public interface ShowMailFragmentCallback {
        void onShowMailFragment();
    }

}
