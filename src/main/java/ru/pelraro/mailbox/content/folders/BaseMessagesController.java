package ru.pelraro.mailbox.content.folders;

import java.util.ArrayList;

import ru.pelraro.data.entities.MailMessage;
import ru.pelraro.fragments.adapter.BaseMailMessagesAdapter;
import ru.pelraro.fragments.adapter.EndlessAdapter;
import ru.pelraro.fragments.adapter.ListItem;

/**
 * Fills a mail list: it owns the list's adapter, clears it (reset) and loads it again (update),
 * telling its callback when loading starts and ends.
 */
public abstract class BaseMessagesController<T extends MailMessage, C extends BaseMessagesController.OnRefreshControllerCallback<T>> {

    private final BaseMailMessagesAdapter<T, ?> mailsAdapter = new BaseMailMessagesAdapter<>();
    private final EndlessAdapter<ListItem<T>> endlessAdapter = new EndlessAdapter<>(this::loadMore);
    protected final C callback;

    protected BaseMessagesController(C callback) {
        this.callback = callback;
    }

    public BaseMailMessagesAdapter<T, ?> getMailsAdapter() {
        return mailsAdapter;
    }

    public EndlessAdapter<ListItem<T>> getEndlessAdapter() {
        return endlessAdapter;
    }

    /**
     * What shows the list's rows, for a row to be shown again.
     */
    public BaseMailMessagesAdapter<T, ?> getMailsDecor() {
        return mailsAdapter;
    }

    public void reset() {
        mailsAdapter.updateMails(new ArrayList<>());
    }

    public abstract void update();

    /**
     * The list has been scrolled to its end.
     */
    protected void loadMore() {
    }

    public interface OnRefreshControllerCallback<T> {
        void onRefreshHeadersStarted();

        void onRefreshHeadersComplete();

        void onMailsLoaded(java.util.List<T> mailItems);

        void onMessageChanged(long messageId);
    }
}
