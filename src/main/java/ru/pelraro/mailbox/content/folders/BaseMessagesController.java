package ru.pelraro.mailbox.content.folders;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import ru.pelraro.data.dao.MailContentProvider;

import ru.pelraro.data.entities.MailMessage;
import ru.pelraro.fragments.adapter.BaseMailMessagesAdapter;
import ru.pelraro.fragments.adapter.EndlessAdapter;
import ru.pelraro.fragments.adapter.ListItem;
import ru.pelraro.mailbox.cmd.CommandStatus;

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
     * Stores the messages that the server gave and that the account does not have yet.
     */
    @SuppressWarnings("unchecked")
    protected static void storeNew(Context context, String login, Object serverResult) {
        try {
            Dao<MailMessage, Integer> dao = MailContentProvider.getMailsDao(context);
            if (serverResult instanceof CommandStatus.OK) {
                for (MailMessage found : (List<MailMessage>) ((CommandStatus<?>) serverResult).getData()) {
                    if (dao.queryBuilder().where().eq(MailMessage.COL_NAME_ACCOUNT, new SelectArg(login))
                            .and().eq(MailMessage.COL_NAME_MESSAGE_ID, new SelectArg(found.getMessageId())).countOf() == 0) {
                        dao.create(found);
                    }
                }
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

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
