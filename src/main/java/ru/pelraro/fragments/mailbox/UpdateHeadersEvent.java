package ru.pelraro.fragments.mailbox;

import androidx.fragment.app.Fragment;

import java.util.List;

import ru.pelraro.logic.content.AccessCallBackHolder;
import ru.pelraro.logic.content.AccessibilityException;
import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandResult;
import ru.pelraro.mailbox.content.FragmentAccessEvent;

/**
 * Asks the server for the headers of a list while its screen is open: the command's result, once
 * complete, is stored by the merge and the list's listener gets the stored headers.
 */
public class UpdateHeadersEvent<T> extends FragmentAccessEvent<Fragment> {

    private final transient Command command;
    private final transient Merge<T> merge;
    private final transient HeaderUpdateListener<T> listener;

    public UpdateHeadersEvent(Fragment fragment, Command command, Merge<T> merge, HeaderUpdateListener<T> listener) {
        super(fragment);
        this.command = command;
        this.merge = merge;
        this.listener = listener;
    }

    @Override
    public void access(AccessCallBackHolder holder) throws AccessibilityException {
        listener.onHeadersUpdateStarted();
        getDataManagerOrThrow().submitRequest(command, this);
    }

    @Override
    public void onComplete(Fragment fragment, CommandResult result) {
        listener.onUpdateHeadersComplete(merge.merge(result.getResult()));
    }

    /**
     * Stores what the server answered and gives the list's headers.
     */
    public interface Merge<T> {
        List<T> merge(Object serverResult);
    }

    public interface HeaderUpdateListener<T> {
        void onHeadersUpdateStarted();

        void onUpdateHeadersComplete(List<T> mailItems);
    }
}
