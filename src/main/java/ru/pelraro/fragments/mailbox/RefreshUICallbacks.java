package ru.pelraro.fragments.mailbox;

/**
 * Shows on a mail screen that its list is being loaded.
 */
public class RefreshUICallbacks {

    private final MailsAbstractFragment fragment;

    public RefreshUICallbacks(MailsAbstractFragment fragment) {
        this.fragment = fragment;
    }

    public void onRefreshStarted() {
        fragment.getRefreshLayout().setRefreshing(true);
    }

    public void onRefreshFinished() {
        fragment.getRefreshLayout().setRefreshing(false);
    }
}
