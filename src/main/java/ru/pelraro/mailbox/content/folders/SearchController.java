/*
 * Searches in two steps: update first hands the callback the matches already stored locally, then
 * posts an UpdateHeadersEvent that runs SearchMessagesCommand on the server, and merge passes that
 * result to storeNew before running the local query again. Both steps use select, one ORMLite
 * query built from the search fields for the active profile's login. The refresh indicators stay
 * on from before the local results until the server step completes.
 */
package ru.pelraro.mailbox.content.folders;

import android.content.Context;
import android.text.TextUtils;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

import ru.pelraro.data.dao.MailContentProvider;
import ru.pelraro.data.entities.MailMessage;
import ru.pelraro.data.entities.MailboxSearch;
import ru.pelraro.fragments.mailbox.MailsAbstractFragment;
import ru.pelraro.fragments.mailbox.RefreshUICallbacks;
import ru.pelraro.fragments.mailbox.UpdateHeadersEvent;
import ru.pelraro.logic.content.MailboxContext;
import ru.pelraro.logic.content.impl.CommonDataManager;
import ru.pelraro.mailbox.cmd.server.SearchMessagesCommand;

/**
 * The results of a search of the active account's mail: first the stored messages that match,
 * then, once the server has searched too, the messages that it found are stored and the list
 * shows all matches. A search without any criterion shows nothing.
 */
public class SearchController extends BaseMessagesController<MailMessage, BaseMessagesController.OnRefreshControllerCallback<MailMessage>> {

    private final MailsAbstractFragment fragment;
    private final UpdateHeadersEvent.HeaderUpdateListener<MailMessage> headerListener;
    private final MailboxSearch search;
    private final RefreshUICallbacks refreshUICallbacks;

    public SearchController(MailsAbstractFragment fragment, SwipeRefreshLayout refreshLayout,
                            OnRefreshControllerCallback<MailMessage> callback,
                            UpdateHeadersEvent.HeaderUpdateListener<MailMessage> headerListener,
                            MailboxSearch search, RefreshUICallbacks refreshUICallbacks) {
        super(callback);
        this.fragment = fragment;
        this.headerListener = headerListener;
        this.search = search;
        this.refreshUICallbacks = refreshUICallbacks;
    }

    @Override
    public void update() {
        // With no search or no field set, the list is reset and no server request is made.
        if (search == null || !hasCriteria()) {
            reset();
            return;
        }
        final Context context = fragment.requireContext();
        final MailboxContext mailboxContext = CommonDataManager.from(context).getMailboxContext();
        // Both refresh indicators start before the local results are delivered and stay on until
        // the wrapped listener's completion below.
        refreshUICallbacks.onRefreshStarted();
        callback.onRefreshHeadersStarted();
        callback.onMailsLoaded(select(context, mailboxContext.getProfile().getLogin()));
        // merge runs on the command's result; the wrapped listener forwards both callbacks to
        // headerListener and, on completion, also stops both refresh indicators.
        fragment.postAccessEvent(new UpdateHeadersEvent<>(fragment, new SearchMessagesCommand(context, mailboxContext, search),
                found -> merge(context, mailboxContext.getProfile().getLogin(), found),
                new UpdateHeadersEvent.HeaderUpdateListener<MailMessage>() {
                    @Override
                    public void onHeadersUpdateStarted() {
                        headerListener.onHeadersUpdateStarted();
                    }

                    @Override
                    public void onUpdateHeadersComplete(List<MailMessage> mailItems) {
                        headerListener.onUpdateHeadersComplete(mailItems);
                        refreshUICallbacks.onRefreshFinished();
                        callback.onRefreshHeadersComplete();
                    }
                }));
    }

    /**
     * True when at least one field would narrow the query; a search text of "*" also counts here,
     * although select then adds no text clause.
     */
    private boolean hasCriteria() {
        return !TextUtils.isEmpty(search.getSearchText()) || !TextUtils.isEmpty(search.getFrom())
                || !TextUtils.isEmpty(search.getTo()) || !TextUtils.isEmpty(search.getSubject())
                || search.getUnread() != null || search.getFlagged() != null || search.getWithAttachments() != null
                || search.getMailBoxFolder() != null || search.getBeginDate() != null;
    }

    private List<MailMessage> merge(Context context, String login, Object serverResult) {
        storeNew(context, login, serverResult);
        return select(context, login);
    }

    /**
     * Every condition is ANDed onto the account clause, so results never include messages of
     * another login.
     */
    private List<MailMessage> select(Context context, String login) {
        try {
            QueryBuilder<MailMessage, Integer> query = MailContentProvider.getMailsDao(context).queryBuilder();
            Where<MailMessage, Integer> where = query.where().eq(MailMessage.COL_NAME_ACCOUNT, new SelectArg(login));
            String text = search.getSearchText();
            // "*" stands for any text, so no text clause is added; for the text "abc" the pattern
            // is "%abc%", matched against from, to, subject and snippet.
            if (!TextUtils.isEmpty(text) && !text.equals("*")) {
                // The OR of the four LIKE clauses is then joined with the account clause by
                // and(2), which takes the last two clauses, so later and() calls extend one
                // combined condition.
                String like = "%" + text + "%";
                where.or(where.like(MailMessage.COL_NAME_FROM, new SelectArg(like)), where.like(MailMessage.COL_NAME_TO, new SelectArg(like)),
                        where.like(MailMessage.COL_NAME_SUBJECT, new SelectArg(like)), where.like(MailMessage.COL_NAME_SNIPPET, new SelectArg(like)));
                where.and(2);
            }
            // Field filters add to the text filter: from "bob" adds AND from LIKE "%bob%".
            like(where, MailMessage.COL_NAME_FROM, search.getFrom());
            like(where, MailMessage.COL_NAME_TO, search.getTo());
            like(where, MailMessage.COL_NAME_SUBJECT, search.getSubject());
            if (search.getUnread() != null) {
                where.and().eq(MailMessage.COL_NAME_UNREAD, search.getUnread());
            }
            if (search.getFlagged() != null) {
                where.and().eq(MailMessage.COL_NAME_FLAGGED, search.getFlagged());
            }
            if (search.getWithAttachments() != null) {
                where.and().eq(MailMessage.COL_NAME_HAS_ATTACH, true);
            }
            if (search.getMailBoxFolder() != null) {
                where.and().eq(MailMessage.COL_NAME_FOLDER_ID, search.getMailBoxFolder().getId());
            }
            // The date range applies only when both ends are set; BETWEEN includes both ends.
            if (search.getBeginDate() != null && search.getEndDate() != null) {
                where.and().between(MailMessage.COL_NAME_DATE, search.getBeginDate().getDate(), search.getEndDate().getDate());
            }
            // Newest first; _id breaks ties between messages of equal date so the order is stable.
            return query.orderBy(MailMessage.COL_NAME_DATE, false).orderBy("_id", false).query();
        } catch (SQLException e) {
            // Wraps the checked exception so update and the merge lambda need not declare it.
            throw new IllegalStateException(e);
        }
    }

    /**
     * SelectArg binds the pattern as a query argument rather than pasting it into the SQL.
     */
    private static void like(Where<MailMessage, Integer> where, String column, String words) throws SQLException {
        if (!TextUtils.isEmpty(words)) {
            where.and().like(column, new SelectArg("%" + words + "%"));
        }
    }
}
