package ru.pelraro.mailbox.content.folders;

import android.content.Context;

import com.j256.ormlite.stmt.SelectArg;

import java.sql.SQLException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ru.pelraro.data.dao.MailContentProvider;
import ru.pelraro.data.entities.MailMessage;
import ru.pelraro.fragments.mailbox.MailsAbstractFragment;
import ru.pelraro.fragments.mailbox.UpdateHeadersEvent;
import ru.pelraro.logic.content.MailboxContext;
import ru.pelraro.logic.content.impl.CommonDataManager;
import ru.pelraro.mailbox.cmd.CommandStatus;
import ru.pelraro.mailbox.cmd.server.RequestMessagesCommand;

/**
 * The messages of the active account's current folder, the newest first: first the stored ones,
 * then, once the server has given the folder's headers, the new ones are stored, those that the
 * server no longer lists are dropped and the list shows them all. With no account signed in the
 * list stays empty.
 */
public class FolderMessagesController extends BaseMessagesController<MailMessage, BaseMessagesController.OnRefreshControllerCallback<MailMessage>> {

    private final MailsAbstractFragment fragment;

    public FolderMessagesController(MailsAbstractFragment fragment, OnRefreshControllerCallback<MailMessage> callback) {
        super(callback);
        this.fragment = fragment;
    }

    @Override
    public void update() {
        final Context context = fragment.requireContext();
        final CommonDataManager dataManager = CommonDataManager.from(context);
        final MailboxContext mailboxContext = dataManager.getMailboxContext();
        if (mailboxContext.getProfile() == null) {
            return;
        }
        final String login = mailboxContext.getProfile().getLogin();
        final long folderId = dataManager.getFoldersManager().getCurrentFolderId();
        callback.onRefreshHeadersStarted();
        final boolean threads = dataManager.isThreadsEnabled(login);
        callback.onMailsLoaded(rows(select(context, login, folderId), threads));
        fragment.postAccessEvent(new UpdateHeadersEvent<>(fragment, new RequestMessagesCommand(context, mailboxContext, folderId),
                headers -> {
                    storeNew(context, login, headers);
                    dropGone(context, login, folderId, headers);
                    return rows(select(context, login, folderId), threads);
                },
                new UpdateHeadersEvent.HeaderUpdateListener<MailMessage>() {
                    @Override
                    public void onHeadersUpdateStarted() {
                    }

                    @Override
                    public void onUpdateHeadersComplete(List<MailMessage> mailItems) {
                        // the answer of a folder that the user has left since does not replace the list
                        if (folderId == dataManager.getFoldersManager().getCurrentFolderId()) {
                            callback.onMailsLoaded(mailItems);
                        }
                        callback.onRefreshHeadersComplete();
                    }
                }));
    }

    /**
     * Deletes the folder's stored messages that the server no longer lists (deleted or moved
     * elsewhere).
     */
    @SuppressWarnings("unchecked")
    private static void dropGone(Context context, String login, long folderId, Object serverResult) {
        if (!(serverResult instanceof CommandStatus.OK)) {
            return;
        }
        Set<String> listed = new HashSet<>();
        for (MailMessage found : (List<MailMessage>) ((CommandStatus<?>) serverResult).getData()) {
            listed.add(found.getMessageId());
        }
        try {
            for (MailMessage stored : select(context, login, folderId)) {
                if (!listed.contains(stored.getMessageId())) {
                    MailContentProvider.getMailsDao(context).delete(stored);
                }
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The list's rows: with threads on, a thread is one row, its newest message.
     */
    private static List<MailMessage> rows(List<MailMessage> messages, boolean threads) {
        if (threads) {
            Set<String> shown = new HashSet<>();
            messages.removeIf(message -> message.getThreadId() != null && !shown.add(message.getThreadId()));
        }
        return messages;
    }

    private static List<MailMessage> select(Context context, String login, long folderId) {
        try {
            return MailContentProvider.getMailsDao(context).queryBuilder().orderBy(MailMessage.COL_NAME_DATE, false).orderBy("_id", false)
                    .where().eq(MailMessage.COL_NAME_ACCOUNT, new SelectArg(login)).and().eq(MailMessage.COL_NAME_FOLDER_ID, folderId).query();
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }
}
