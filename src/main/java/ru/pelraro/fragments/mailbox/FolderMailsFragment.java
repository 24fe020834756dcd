package ru.pelraro.fragments.mailbox;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.List;

import park.outlook.sign.in.client.R;
import ru.pelraro.data.entities.MailBoxFolder;
import ru.pelraro.data.entities.MailMessage;
import ru.pelraro.fragments.adapter.BaseMailMessagesAdapter;
import ru.pelraro.fragments.adapter.EndlessAdapter;
import ru.pelraro.fragments.adapter.ListItem;
import ru.pelraro.mailbox.content.folders.BaseMessagesController;
import ru.pelraro.mailbox.content.folders.FolderMessagesController;
import ru.pelraro.ui.EditModeListener;

/**
 * The main screen's mail list: the messages of the current folder. It loads each time the screen
 * shows again (a message that was opened is read now), and when another folder is chosen; entering
 * or leaving the selection is told to the screen.
 */
public class FolderMailsFragment extends MailsAbstractFragment implements BaseMessagesController.OnRefreshControllerCallback<MailMessage> {

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        initListView();
    }

    @Override
    public void onResume() {
        super.onResume();
        getListHelper().update();
    }

    /**
     * The current folder has changed.
     */
    public void showFolder() {
        resetList();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.mail_list_fragment;
    }

    @Override
    protected BaseMessagesController<?, ?> createMessagesController() {
        FolderMessagesController controller = new FolderMessagesController(this, this);
        controller.getMailsAdapter().setOnMailItemClickListener(this);
        controller.getMailsAdapter().setItemActionListener(getItemActionListener());
        return controller;
    }

    @SuppressWarnings("unchecked")
    @Override
    public BaseMailMessagesAdapter<MailMessage, ?> getMailsAdapter() {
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

    @Override
    protected void onEditModeChanged(boolean checkTabletLayout) {
        ((EditModeListener) requireActivity()).onEditModeChanged(isEditMode());
    }

    @Override
    public void onRefreshHeadersStarted() {
    }

    @Override
    public void onRefreshHeadersComplete() {
        onRefreshFinished();
    }

    @Override
    public void onMailsLoaded(List<MailMessage> mailItems) {
        getMailsAdapter().updateMails(mailItems);
    }

    @Override
    public void onMessageChanged(long messageId) {
        getMessagesController().getMailsDecor().refreshMessage(messageId);
    }
}
