/*
 * Builds the mail-list screen for one folder on top of MailsAbstractFragment. It supplies the
 * layout and a FolderMessagesController, and wires that controller's adapter back to itself for
 * taps, row flags and swipes; the controller's refresh and loading callbacks also land here. After
 * the view is made, each row that attaches is checked so that the swipe hint appears once, and a
 * default preference records that it was shown. A swipe offers the one action that the
 * "quick_action_settings" preference picks. onQuickAction carries it out locally through the base
 * class; for delete and archive it also submits a server command, whose completion reloads the
 * list if the screen is still attached.
 */
package ru.pelraro.fragments.mailbox;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import kotlin.Pair;

import park.outlook.sign.in.client.R;
import ru.pelraro.data.entities.MailBoxFolder;
import ru.pelraro.data.entities.MailMessage;
import ru.pelraro.fragments.adapter.BaseMailMessagesAdapter;
import ru.pelraro.fragments.adapter.EndlessAdapter;
import ru.pelraro.fragments.adapter.ListItem;
import ru.pelraro.mailbox.content.folders.BaseMessagesController;
import ru.pelraro.mailbox.content.folders.FolderMessagesController;
import ru.pelraro.data.entities.sync.folders.ArchiveSyncInfo;
import ru.pelraro.logic.cmd.sync.base.creators.SyncArchiveMailCreator;
import ru.pelraro.logic.content.impl.CommonDataManager;
import ru.pelraro.mailbox.cmd.MarkOperation;
import ru.pelraro.mailbox.cmd.server.RemoveThreadCmd;
import ru.pelraro.mailbox.cmd.server.ThreadPostBaseParams;
import ru.pelraro.ui.EditModeListener;
import ru.pelraro.ui.fragments.tutorial.TutorialDesignType;
import ru.pelraro.ui.fragments.view.quickactions.QuickActionView;
import ru.pelraro.ui.fragments.view.quickactions.QuickActionsTutorialView;
import ru.pelraro.ui.quickactions.LeelooQuickActionInfoProvider;
import ru.pelraro.ui.quickactions.QuickActionInfo;
import ru.pelraro.ui.quickactions.QuickActionOptionProvider;

/**
 * The main screen's mail list: the messages of the current folder. It loads each time the screen
 * shows again (a message that was opened is read now), and when another folder is chosen; entering
 * or leaving the selection is told to the screen. Its rows swipe to the quick action that the
 * settings chose; the swipe hint shows once.
 */
public class FolderMailsFragment extends MailsAbstractFragment implements BaseMessagesController.OnRefreshControllerCallback<MailMessage>,
        BaseMailMessagesAdapter.QuickActions<MailMessage> {

    /**
     * A default-preferences key. Once it is true, the hint is never inflated again.
     */
    private static final String PREF_SWIPE_TUTORIAL_SHOWN = "quick_actions_tutorial_shown";

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        // Creates the controller and its adapter. onResume's update and the adapter getters below
        // depend on this having run.
        initListView();
        // Rows attach as the list fills and scrolls, so the hint goes on the first QuickActionView
        // that appears.
        getRecyclerView().addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View row) {
                showSwipeTutorialOnce(row);
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View row) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onViewCreated, so the controller exists. The list reloads on every return to
        // the screen, which brings in changes made on other screens.
        getListHelper().update();
    }

    /**
     * The current folder has changed.
     */
    public void showFolder() {
        // Takes the same path as pull-to-refresh: reset, then update.
        resetList();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.mail_list_fragment;
    }

    @Override
    protected BaseMessagesController<?, ?> createMessagesController() {
        // The fragment is passed for both of the controller's arguments. It implements the refresh
        // callback and the other roles the controller needs.
        FolderMessagesController controller = new FolderMessagesController(this, this);
        // Taps and long presses go to the base-class handlers. Row flag buttons go to onQuickMark
        // through getItemActionListener, and swipes go to getQuickActions and onQuickAction here.
        controller.getMailsAdapter().setOnMailItemClickListener(this);
        controller.getMailsAdapter().setItemActionListener(getItemActionListener());
        controller.getMailsAdapter().setQuickActions(this);
        return controller;
    }

    @SuppressWarnings("unchecked")
    @Override
    public BaseMailMessagesAdapter<MailMessage, ?> getMailsAdapter() {
        // Unchecked cast: this controller's adapter is taken to hold MailMessage rows, which is
        // what onMailsLoaded feeds it.
        return (BaseMailMessagesAdapter<MailMessage, ?>) getMessagesController().getMailsAdapter();
    }

    @Override
    public EndlessAdapter<? extends ListItem<?>> getEndlessAdapter() {
        return getMessagesController().getEndlessAdapter();
    }

    /**
     * The screen's toolbar names the folder.
     */
    @Override
    protected void updateTitle(MailBoxFolder folder) {
    }

    /**
     * The value passed on is read from isEditMode, and the argument is ignored. The hosting
     * activity must implement EditModeListener, or the cast throws ClassCastException.
     */
    @Override
    protected void onEditModeChanged(boolean checkTabletLayout) {
        ((EditModeListener) requireActivity()).onEditModeChanged(isEditMode());
    }

    @Override
    public void onRefreshHeadersStarted() {
    }

    @Override
    public void onRefreshHeadersComplete() {
        // Stops the pull-to-refresh spinner once the headers have arrived.
        onRefreshFinished();
    }

    @Override
    public void onMailsLoaded(List<MailMessage> mailItems) {
        getMailsAdapter().updateMails(mailItems);
    }

    /**
     * The swipe hint over the first row that the list shows, once.
     */
    private void showSwipeTutorialOnce(View row) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Only QuickActionView rows count. Any other row leaves the flag unset, so the hint waits
        // for a real mail row.
        if (row instanceof QuickActionView && !preferences.getBoolean(PREF_SWIPE_TUTORIAL_SHOWN, false)) {
            // The flag is stored before the hint is inflated, so a later row attaching in the same
            // pass does not show it a second time.
            preferences.edit().putBoolean(PREF_SWIPE_TUTORIAL_SHOWN, true).apply();
            QuickActionsTutorialView.inflateInto(getLayoutInflater(), (QuickActionView) row).setDesignType(TutorialDesignType.CIRCLE);
        }
    }

    /**
     * The action that the "Swipe action" setting chose (until then QuickActionOptionProvider's),
     * read and flag as the message stands.
     */
    @Override
    public List<QuickActionInfo> getQuickActions(MailMessage mail) {
        LeelooQuickActionInfoProvider provider = new LeelooQuickActionInfoProvider();
        // The provider's default is used only while the preference has never been set.
        String option = PreferenceManager.getDefaultSharedPreferences(requireContext())
                .getString("quick_action_settings", new QuickActionOptionProvider(requireContext()).getDefaultOption());
        // onQuickAction switches on the ids of the infos returned here. Example: with "read" set,
        // an unread mail offers readInfo and a read mail offers unreadInfo. Any value not listed,
        // an unknown one included, gives delete.
        switch (option) {
            case "archive":
                return Collections.singletonList(provider.archiveInfo());
            case "read":
                return Collections.singletonList(mail.isUnread() ? provider.readInfo() : provider.unreadInfo());
            case "flag":
                return Collections.singletonList(mail.isFlagged() ? provider.unflagInfo() : provider.flagInfo());
            case "move":
                return Collections.singletonList(provider.moveInfo());
            default:
                return Collections.singletonList(provider.deleteInfo());
        }
    }

    /**
     * Delete removes the message's thread on the server, archive moves the message to the archive
     * there (read and flag mark it there, move asks for the folder: MailsAbstractFragment); the
     * list and the stored messages follow at once, and again once the server is done.
     */
    @Override
    public void onQuickAction(QuickActionInfo action, MailMessage mail) {
        CommonDataManager dataManager = getDataManager();
        switch (action.getId()) {
            case "delete":
                // The server removes whole threads, so a mail without a thread id is removed only
                // locally.
                if (mail.getThreadId() != null) {
                    dataManager.submitRequest(new RemoveThreadCmd(requireContext(), new ThreadPostBaseParams(dataManager.getMailboxContext(),
                            Collections.singletonList(mail.getThreadId()))), command -> updateIfAdded());
                }
                // The local row goes at once, without waiting for the server; updateIfAdded later
                // reloads from the server's state.
                onQuickDelete(mail.getId());
                break;
            case "archive":
                // The server command is keyed by getMessageId, while the local move below uses the
                // row id getId.
                dataManager.submitRequest(new SyncArchiveMailCreator().createCommand(requireContext(), dataManager.getMailboxContext(),
                        new Pair<>(0L, new ArchiveSyncInfo(Collections.singletonList(mail.getMessageId())))), command -> updateIfAdded());
                // onServer is false because the archive command above is the server side, so
                // moveToFolder submits nothing more.
                moveToFolderOfType(mail.getId(), MailBoxFolder.TYPE_ARCHIVE, false);
                break;
            case "read":
                onQuickMark(MarkOperation.READ, mail.getId());
                break;
            case "unread":
                onQuickMark(MarkOperation.UNREAD, mail.getId());
                break;
            case "flag":
                onQuickMark(MarkOperation.FLAG, mail.getId());
                break;
            case "unflag":
                onQuickMark(MarkOperation.UNFLAG, mail.getId());
                break;
            // "move" and any other unknown id open the folder picker.
            default:
                onQuickMove(mail.getId());
        }
    }

    private void updateIfAdded() {
        // A command can finish after the fragment is detached. The update is then skipped, because
        // the list and the context are gone.
        if (isAdded()) {
            getListHelper().update();
        }
    }

    @Override
    public void onMessageChanged(long messageId) {
        // Redraws only that message's row, through the controller's decor.
        getMessagesController().getMailsDecor().refreshMessage(messageId);
    }
}
