/*
 * Base of the mail-list screens. Subclasses supply the layout, the messages controller and access
 * to the adapter; this class wires up the list, pull-to-refresh, back handling, taps, long presses
 * and the row actions. Row actions change the local database through MailContentProvider's DAOs
 * and, where asked, the server through CommonDataManager. The controller is made in initListView,
 * which a subclass has to call before anything reaches getMessagesController or the adapter. Edit
 * mode is not a flag of its own: it is the adapter's selected set being non-empty, so every path
 * that changes the selection can start or end it. Local changes patch or replace the adapter's
 * list at once, and database errors are rethrown as IllegalStateException.
 */
package ru.pelraro.fragments.mailbox;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;

import java.sql.SQLException;
import java.util.List;

import park.outlook.sign.in.client.R;
import ru.pelraro.ctrl.dialogs.FolderSelectDialog;
import ru.pelraro.data.cmd.server.RequestInitiator;
import ru.pelraro.data.dao.MailContentProvider;
import ru.pelraro.data.entities.Attach;
import ru.pelraro.data.entities.MailBoxFolder;
import ru.pelraro.data.entities.MailMessage;
import ru.pelraro.data.entities.MailMessageContent;
import ru.pelraro.fragments.adapter.BaseMailMessagesAdapter;
import ru.pelraro.fragments.adapter.EndlessAdapter;
import ru.pelraro.fragments.adapter.ListItem;
import ru.pelraro.fragments.adapter.MailListItemHolder;
import ru.pelraro.logic.content.AccessibilityAction;
import ru.pelraro.logic.content.DataManager;
import ru.pelraro.logic.content.impl.CommonDataManager;
import ru.pelraro.logic.header.HeaderInfo;
import ru.pelraro.mailbox.cmd.MarkOperation;
import ru.pelraro.mailbox.cmd.server.MoveMessagesCmd;
import ru.pelraro.mailbox.content.MailItem;
import ru.pelraro.mailbox.content.folders.BaseMessagesController;
import ru.pelraro.ui.DraftActivity;
import ru.pelraro.ui.NewMailActivity;
import ru.pelraro.ui.RequestCode;
import ru.pelraro.ui.fragments.mailbox.AccessorHolder;

/**
 * A screen with a list of mails: the list is filled by the screen's controller, pulled down it
 * loads again; a tap on a mail opens it, a long press selects it (edit mode), and the flag of a
 * row flags it at once.
 */
public abstract class MailsAbstractFragment extends Fragment implements BaseMailMessagesAdapter.OnMailItemClickListener {

    /**
     * Found in onCreateView. It stays null before then, which showKeyboardCleanup checks for.
     */
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Replaced by showList each time, together with its scroll listener.
     */
    private BaseMessagesController<?, ?> messagesController;
    /**
     * The layout manager's state from the saved bundle. It is applied only when a subclass calls
     * restoreListState.
     */
    private Parcelable listState;
    /**
     * Made together with the fragment. Its methods read the adapter, so most of them need the
     * controller to exist.
     */
    private final EditModeController editModeController = new EditModeController();
    /**
     * The message waiting for a folder pick. onQuickMove sets it, and the matching result clears
     * it after the move.
     */
    private MailMessage movedMessage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The key matches the one written in onSaveInstanceState.
            listState = savedInstanceState.getParcelable("list_state");
        }
        // Tied to this fragment's lifecycle. The screen first gets the chance to take the back
        // press, for example to leave edit mode; otherwise the navigator closes, which by default
        // finishes the activity.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (!onBackPressed()) {
                    getNavigator().close();
                }
            }
        });
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResource(), container, false);
        recyclerView = view.findViewById(R.id.list);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        // Pull-to-refresh reloads through resetList. The spinner stops only when onRefreshFinished
        // is called, which FolderMailsFragment does when the headers are done.
        refreshLayout.setOnRefreshListener(this::resetList);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called with no folder yet; what that means is up to each subclass.
        updateTitle(null);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The view or its layout manager may be missing when state is saved, for example before
        // the list was set up.
        if (recyclerView != null && recyclerView.getLayoutManager() != null) {
            outState.putParcelable("list_state", recyclerView.getLayoutManager().onSaveInstanceState());
        }
    }

    protected abstract int getLayoutResource();

    protected abstract BaseMessagesController<?, ?> createMessagesController();

    public abstract BaseMailMessagesAdapter<MailMessage, ?> getMailsAdapter();

    public abstract EndlessAdapter<? extends ListItem<?>> getEndlessAdapter();

    protected abstract void updateTitle(MailBoxFolder folder);

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public SwipeRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    public BaseMessagesController<?, ?> getMessagesController() {
        return messagesController;
    }

    protected BaseMessagesController<?, ?> getListHelper() {
        return messagesController;
    }

    protected void initListView() {
        // Must be a LinearLayoutManager, because EndlessAdapter casts the layout manager to that
        // class when the list scrolls.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        showList();
    }

    /**
     * The list as the controller of the screen's current state fills it.
     */
    private void showList() {
        if (messagesController != null) {
            // Removes the old controller's scroll listener first. Otherwise the old and the new
            // EndlessAdapter would both ask for more data on a scroll.
            recyclerView.removeOnScrollListener(messagesController.getEndlessAdapter());
        }
        // Calls createMessagesController each time, so each call gets a fresh controller, adapter
        // and endless listener.
        messagesController = createMessagesController();
        recyclerView.setAdapter(messagesController.getMailsAdapter());
        recyclerView.addOnScrollListener(messagesController.getEndlessAdapter());
    }

    public void restoreListState() {
        if (listState != null) {
            // Needs the layout manager that initListView set. Without saved state this does
            // nothing.
            recyclerView.getLayoutManager().onRestoreInstanceState(listState);
        }
    }

    protected void resetList() {
        // Both calls go to the same controller, reset first and update second.
        getListHelper().reset();
        getListHelper().update();
    }

    /**
     * The list is made again for the screen's current state and loads.
     */
    protected void showKeyboardCleanup() {
        // Does nothing before onCreateView has found the list.
        if (recyclerView != null) {
            showList();
            resetList();
        }
    }

    protected void hideSoftwareKeyboardIfNeeded() {
        View focused = requireActivity().getCurrentFocus();
        // Trace: the keyboard is hidden unless the focused view is an EditText that really holds
        // focus. No focus at all, or a non-text view, both hide it.
        if (focused == null || !focused.isFocused() || !(focused instanceof android.widget.EditText)) {
            ((InputMethodManager) requireContext().getSystemService(Activity.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(recyclerView.getWindowToken(), 0);
        }
    }

    protected int getHeaderHeight() {
        return 0;
    }

    protected Drawable getUpIcon() {
        return null;
    }

    protected void setToolbarTitle(String title) {
        requireActivity().setTitle(title);
    }

    public String getSelectionTitle(int totalCount, int selectedCount) {
        // Example: 3 selected out of 20 rows gives "3/20".
        return selectedCount + "/" + totalCount;
    }

    public boolean isArchiveActionAvailable() {
        return false;
    }

    public CommonDataManager getDataManager() {
        return CommonDataManager.from(requireContext());
    }

    public void postAccessEvent(AccessibilityAction event) {
        ((AccessorHolder) requireActivity()).getInteractorAccessor().access(event);
    }

    protected boolean isThreadsEnabled() {
        // Reads the threads setting of the active login, not of the account that the listed mails
        // come from.
        return getDataManager().isThreadsEnabled(getDataManager().getActiveLogin());
    }

    /**
     * The toolbar's menu items go to the screen's options handling.
     */
    protected Toolbar.OnMenuItemClickListener getToolbarCallback() {
        return this::onOptionsItemSelected;
    }

    public Navigator getNavigator() {
        // The default finishes the hosting activity. A screen that lives inside another can
        // override it.
        return () -> requireActivity().finish();
    }

    public boolean isEditMode() {
        return editModeController.isInEditMode();
    }

    public EditModeController getEditModeController() {
        return editModeController;
    }

    protected void onEditModeChanged(boolean checkTabletLayout) {
    }

    protected void onEditModeEntered() {
        // Called after every toggle that leaves the screen in edit mode, so the count in the title
        // stays current.
        setToolbarTitle(getSelectionTitle(getMailsAdapter().getItemCount(), getMailsAdapter().getSelected().size()));
    }

    protected void disableRefresh() {
        refreshLayout.setEnabled(false);
    }

    protected void onRefreshFinished() {
        refreshLayout.setRefreshing(false);
    }

    /**
     * Whether the screen has handled the back press itself.
     */
    public boolean onBackPressed() {
        // Back clears the whole selection at once, rather than one mail at a time.
        if (editModeController.isInEditMode()) {
            editModeController.exitEditMode();
            return true;
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // In edit mode the Up button leaves edit mode instead of navigating.
        if (item.getItemId() == android.R.id.home && editModeController.isInEditMode()) {
            editModeController.exitEditMode();
            return true;
        }
        // && binds before ||, so edit-mode actions are tried first, and an id they do not handle
        // falls through to the base handling.
        return isEditMode() && onEditModeAction(item.getItemId()) || super.onOptionsItemSelected(item);
    }

    /**
     * A tap on a mail selects it in edit mode, else opens its message screen (a draft: the draft's
     * composer).
     */
    @Override
    public void onMailItemClick(BaseMailMessagesAdapter.ItemViewHolder<MailListItemHolder.MailListItemHolderView, ? extends MailItem<?>> holder) {
        if (editModeController.isInEditMode()) {
            // In edit mode a tap toggles the selection like a long press. The item has to be a
            // MailMessage, or the cast throws.
            editModeController.toggle(((MailMessage) holder.getItem()).getId());
            return;
        }
        MailItem<?> item = holder.getItem();
        // Drafts are checked with a database query on the message's folder, so this costs a lookup
        // on every tap.
        if (item instanceof MailMessage && isInFolderOfType((MailMessage) item, MailBoxFolder.TYPE_DRAFTS)) {
            openDraft((MailMessage) item);
            return;
        }
        Uri message = Uri.parse("content://" + MailContentProvider.AUTHORITY + "/" + item.getAccount() + "/mail/" + item.getMessageId());
        startActivity(new Intent(Intent.ACTION_VIEW, message));
    }

    private boolean isInFolderOfType(MailMessage message, String type) {
        try {
            // Counts folders that match the message's account, its folder id as the server id, and
            // the type. SelectArg binds the string values as query arguments.
            return MailContentProvider.getFoldersDao(requireContext()).queryBuilder().where()
                    .eq(MailBoxFolder.COL_NAME_ACCOUNT, new SelectArg(message.getAccount()))
                    .and().eq(MailBoxFolder.COL_NAME_SERVER_ID, message.getFolderId())
                    .and().eq("type", new SelectArg(type)).countOf() > 0;
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Loads the draft and stores it with its files, for the draft's composer reads the stored rows.
     */
    private void openDraft(MailMessage message) {
        HeaderInfo header = new HeaderInfo(message.getAccount(), message.getFolderId(), null, message.getMessageId(),
                message.getFrom(), message.getSubject(), false);
        CommonDataManager.from(requireContext()).loadMessage(null, header, RequestInitiator.MANUAL, new DataManager.OnGetMessageCompleteListener() {
            @Override
            public void onMessageContent(MailMessageContent content) {
                // The content arrives later. If the fragment has been detached by then, nothing is
                // stored or started.
                if (!isAdded()) {
                    return;
                }
                try {
                    // Stored before the composer starts, because the composer reads the stored
                    // rows.
                    MailContentProvider.getMailsContentDao(requireContext()).createOrUpdate(content);
                    Dao<Attach, String> attaches = MailContentProvider.getAttachDao(requireContext());
                    for (Attach attach : content.getAttachments()) {
                        // Each attachment is stored as a new Attach that keeps only its id from
                        // the loaded one. It is tied to the content's id with the ATTACHMENT
                        // disposition.
                        attaches.createOrUpdate(new Attach(attach.getId(), content.getId(), Attach.Disposition.ATTACHMENT));
                    }
                } catch (SQLException e) {
                    throw new IllegalStateException(e);
                }
                // The composer is started by account and message id once the rows are written.
                startActivity(new Intent(requireContext(), DraftActivity.class)
                        .putExtra(NewMailActivity.EXTRA_ACCOUNT, message.getAccount())
                        .putExtra(NewMailActivity.EXTRA_MAIL_MESSAGE_ID, message.getMessageId()));
            }

            @Override
            public void onError(boolean holdContentBuilder) {
            }
        });
    }

    @Override
    public void onMailItemLongClick(BaseMailMessagesAdapter.ItemViewHolder<MailListItemHolder.MailListItemHolderView, ? extends MailItem<?>> holder) {
        // A long press always toggles, so the first one enters edit mode.
        editModeController.toggle(((MailMessage) holder.getItem()).getId());
    }

    protected BaseMailMessagesAdapter.ItemActionListener getItemActionListener() {
        // Row flag buttons go straight to onQuickMark with the row's id.
        return this::onQuickMark;
    }

    /**
     * Sets the mark on the message, on the server too, and shows its row again.
     */
    protected void onQuickMark(MarkOperation mark, Comparable<?> msg) {
        // Trace: READ writes unread=false and UNREAD writes unread=true; FLAG writes flagged=true
        // and UNFLAG writes flagged=false. msg has to be an Integer row id, or the cast throws.
        boolean read = mark == MarkOperation.READ || mark == MarkOperation.UNREAD;
        getDataManager().setMessageFlag((Integer) msg, read ? MailMessage.COL_NAME_UNREAD : MailMessage.COL_NAME_FLAGGED,
                mark == MarkOperation.UNREAD || mark == MarkOperation.FLAG);
        try {
            // Read back from the database, and every adapter entry with the same id is replaced in
            // place. The adapter's list is changed directly, and then only that row is redrawn.
            MailMessage message = MailContentProvider.getMailsDao(requireContext()).queryForId((Integer) msg);
            if (message != null) {
                List<MailMessage> mails = getMailsAdapter().getMails();
                for (int i = 0; i < mails.size(); i++) {
                    if (mails.get(i).getId().equals(message.getId())) {
                        mails.set(i, message);
                    }
                }
                getMessagesController().getMailsDecor().refreshMessage(message.getId());
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Deletes the message and takes it out of the list.
     */
    protected void onQuickDelete(Comparable<?> msg) {
        try {
            // Deletes the local row only. FolderMailsFragment submits the server delete itself.
            MailContentProvider.getMailsDao(requireContext()).deleteById((Integer) msg);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
        removeFromList(msg);
    }

    protected void onQuickMoveToBin(Comparable<?> msg) {
        // The three moves below also move the message on the server, unlike the archive swipe.
        moveToFolderOfType(msg, MailBoxFolder.TYPE_TRASH, true);
    }

    protected void onQuickMarkSpam(Comparable<?> msg) {
        moveToFolderOfType(msg, MailBoxFolder.TYPE_SPAM, true);
    }

    protected void onQuickMarkNoSpam(Comparable<?> msg) {
        moveToFolderOfType(msg, MailBoxFolder.TYPE_INBOX, true);
    }

    /**
     * Moves the message into its account's folder of that type (on the server too, when asked)
     * and takes it out of the list; an account without such a folder keeps no copy of the message.
     */
    protected void moveToFolderOfType(Comparable<?> msg, String type, boolean onServer) {
        try {
            MailMessage message = MailContentProvider.getMailsDao(requireContext()).queryForId((Integer) msg);
            if (message != null) {
                MailBoxFolder folder = MailContentProvider.getFoldersDao(requireContext()).queryBuilder().where()
                        .eq(MailBoxFolder.COL_NAME_ACCOUNT, new SelectArg(message.getAccount()))
                        .and().eq("type", new SelectArg(type)).queryForFirst();
                if (folder == null) {
                    MailContentProvider.getMailsDao(requireContext()).delete(message);
                } else {
                    moveToFolder(message, folder.getId(), onServer);
                }
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
        // The row leaves the list even when no stored message was found for the id.
        removeFromList(msg);
    }

    private void moveToFolder(MailMessage message, long folderId, boolean onServer) throws SQLException {
        // The server request has no completion callback, and the local folder change below happens
        // whatever the server answers.
        if (onServer) {
            getDataManager().submitRequest(new MoveMessagesCmd(requireContext(), new MoveMessagesCmd.Params(
                    getDataManager().getMailboxContext(), message.getMessageId(), folderId)), null);
        }
        message.setFolderId(folderId);
        MailContentProvider.getMailsDao(requireContext()).update(message);
    }

    private void removeFromList(Comparable<?> msg) {
        // Also drops the id from the selection, so removing the last selected mail ends edit mode.
        getMailsAdapter().getSelected().remove(msg);
        // Works on a copy, then hands the whole new list to the adapter.
        List<MailMessage> mails = new java.util.ArrayList<>(getMailsAdapter().getMails());
        mails.removeIf(mail -> mail.getId().equals(msg));
        getMailsAdapter().updateMails(mails);
    }

    /**
     * Asks for the account's folder that the message moves to (FolderSelectDialog, answering
     * onActivityResult).
     */
    protected void onQuickMove(Comparable<?> msg) {
        try {
            MailMessage message = MailContentProvider.getMailsDao(requireContext()).queryForId((Integer) msg);
            if (message == null) {
                return;
            }
            List<MailBoxFolder> folders = MailContentProvider.getFoldersDao(requireContext()).queryForEq(MailBoxFolder.COL_NAME_ACCOUNT, message.getAccount());
            // The message's own folder is not offered as a target.
            folders.removeIf(folder -> folder.getId() == message.getFolderId());
            long[] folderIds = new long[folders.size()];
            for (int i = 0; i < folderIds.length; i++) {
                folderIds[i] = folders.get(i).getId();
            }
            // Kept for the dialog's answer. A second move before that answer replaces it.
            movedMessage = message;
            FolderSelectDialog dialog = FolderDialogFactory.createSelectFolderDialog(message.getAccount(), R.string.quick_action_move, folderIds);
            // The dialog answers through this fragment's onActivityResult with MOVE_TO_FOLDER.
            dialog.setTarget(this, RequestCode.MOVE_TO_FOLDER);
            // commitAllowingStateLoss lets the dialog show even after the state is saved. The
            // transaction can then be lost on restore.
            getParentFragmentManager().beginTransaction().add(dialog, "select_folder_dialog").commitAllowingStateLoss();
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Hook of the row action that only the screens act on.
     */
    public void onQuickShow() {
    }

    @Override
    public void onCreateOptionsMenu(@NonNull android.view.Menu menu, @NonNull android.view.MenuInflater inflater) {
        // Shown only in edit mode. The invalidateOptionsMenu calls in EditModeController rebuild
        // the menu when the mode changes.
        if (isEditMode()) {
            menu.add(android.view.Menu.NONE, R.id.action_mark_read, android.view.Menu.NONE, R.string.action_mark_read);
            menu.add(android.view.Menu.NONE, R.id.action_flag, android.view.Menu.NONE, R.string.action_flag);
            menu.add(android.view.Menu.NONE, R.id.action_move_to_bin, android.view.Menu.NONE, R.string.action_move_to_bin);
            menu.add(android.view.Menu.NONE, R.id.action_spam, android.view.Menu.NONE, R.string.action_spam);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * The edit mode's actions, on each selected mail.
     */
    private boolean onEditModeAction(int action) {
        // Iterates over a copy, because the moves remove ids from the selection through
        // removeFromList. An id not handled here returns false at the first selected mail, and the
        // selection is left as it is.
        for (Integer id : new java.util.ArrayList<>(getMailsAdapter().getSelected())) {
            if (action == R.id.action_mark_read) {
                onQuickMark(MarkOperation.READ, id);
            } else if (action == R.id.action_flag) {
                onQuickMark(MarkOperation.FLAG, id);
            } else if (action == R.id.action_move_to_bin) {
                onQuickMoveToBin(id);
            } else if (action == R.id.action_spam) {
                onQuickMarkSpam(id);
            } else {
                return false;
            }
        }
        // Leaves edit mode after every selected mail has been handled; the marks do not clear the
        // selection on their own.
        editModeController.exitEditMode();
        return true;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes that RequestCode does not know go to the Fragment's own handling.
        RequestCode code = RequestCode.from(requestCode);
        if (code != null) {
            onActivityResult(code, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The folder picked for the message that moves: it moves there on the server and leaves the
     * list.
     */
    public void onActivityResult(RequestCode request, int resultCode, Intent data) {
        // Needs an OK result and a pending message, and then data must be non-null. -1 is what
        // arrives when the extra is missing.
        if (request == RequestCode.MOVE_TO_FOLDER && resultCode == Activity.RESULT_OK && movedMessage != null) {
            try {
                moveToFolder(movedMessage, data.getLongExtra("folder_id", -1L), true);
            } catch (SQLException e) {
                throw new IllegalStateException(e);
            }
            // The row is removed by id before the reference is cleared.
            removeFromList(movedMessage.getId());
            movedMessage = null;
        }
    }

    /**
     * A screen that the list opened has changed mails (extra "refresh"): the list loads again.
     */
    protected void processResultIntent(Intent data) {
        // A null intent or a missing extra leaves the list as it is.
        if (data != null && data.getBooleanExtra("refresh", false)) {
            resetList();
        }
    }

    /**
     * Where the screen goes back to.
     */
    public interface Navigator {
        void close();
    }

    /**
     * The selection of mails (edit mode): it starts with the first selected mail and ends when
     * the last is unselected or the user leaves it.
     */
    public class EditModeController {

        public boolean isInEditMode() {
            // False while no controller exists yet, so the edit-mode checks in back and menu
            // handling can run before initListView.
            return getMessagesController() != null && !getMailsAdapter().getSelected().isEmpty();
        }

        void toggle(Integer id) {
            // Example: selecting the first mail moves wasInEditMode from false to true, so
            // onEditModeChanged runs and then onEditModeEntered sets the title to "1/N".
            // Unselecting the last mail runs only onEditModeChanged.
            boolean wasInEditMode = isInEditMode();
            // remove returns false when the id was not selected, so the same call adds it instead.
            if (!getMailsAdapter().getSelected().remove(id)) {
                getMailsAdapter().getSelected().add(id);
            }
            getMailsAdapter().notifyDataSetChanged();
            // Rebuilds the menu, so the edit-mode items appear and disappear with the selection.
            requireActivity().invalidateOptionsMenu();
            if (wasInEditMode != isInEditMode()) {
                onEditModeChanged(false);
            }
            if (isInEditMode()) {
                onEditModeEntered();
            }
        }

        public void exitEditMode() {
            getMailsAdapter().getSelected().clear();
            getMailsAdapter().notifyDataSetChanged();
            requireActivity().invalidateOptionsMenu();
            // Called even when nothing was selected.
            onEditModeChanged(false);
        }
    }

    /**
     * The position of a tapped row in its list, for analytics.
     */
    public static class PositionResolver {

        private int position = RecyclerView.NO_POSITION;

        public int resolvePosition(RecyclerView.ViewHolder holder) {
            // Remembered so that isPositionUnknown reports on the last call. It is NO_POSITION
            // when the holder is not bound to an adapter position.
            position = holder.getBindingAdapterPosition();
            return position;
        }

        public boolean isPositionUnknown() {
            return position == RecyclerView.NO_POSITION;
        }
    }
}
