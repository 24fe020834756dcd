/*
 * Keeps its own copy of the message list and a set of selected message ids. onCreateViewHolder
 * inflates a row and wraps it in a QuickActionView when quick actions are already set. It also
 * wires taps, long presses and the flag button to the listeners through the holder's current item.
 * onBindViewHolder stores the item on the holder, binds it with its selection, resets a swipe
 * row's actions and prepares the row for screen readers. Quick actions must be set before the rows
 * are created, because the wrapper is chosen at creation and rows made earlier never swipe.
 */
package ru.pelraro.fragments.adapter;

import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import park.outlook.sign.in.client.R;
import ru.pelraro.data.entities.MailMessage;
import ru.pelraro.mailbox.cmd.MarkOperation;
import ru.pelraro.mailbox.content.MailItem;
import ru.pelraro.ui.fragments.adapter.mailholders.MailViewTypeAccessibilityDelegate;
import ru.pelraro.ui.fragments.view.quickactions.QuickActionView;
import ru.pelraro.ui.quickactions.QuickActionInfo;

/**
 * The rows of a mail list. A tap on a row goes to the click listener; the flag of a row flags or
 * unflags its message at once through the item action listener; with quick actions a row swipes
 * to them. Selected rows (edit mode) are
 * highlighted. A screen reader hears each row's marks, sender, subject, date and text start, and
 * what a tap and a long press do.
 */
public class BaseMailMessagesAdapter<T extends MailMessage, V extends MailListItemHolder.MailListItemHolderView>
        extends RecyclerView.Adapter<BaseMailMessagesAdapter.ItemViewHolder<MailListItemHolder.MailListItemHolderView, T>> {

    private final List<T> mails = new ArrayList<>();
    /**
     * Ids of the selected messages. Callers change the set through getSelected; the adapter itself
     * only reads it while binding.
     */
    private final Set<Integer> selected = new HashSet<>();
    private OnMailItemClickListener clickListener;
    private ItemActionListener itemActionListener;
    private QuickActions<T> quickActions;
    /**
     * Created from the first parent's context and then shared by every row.
     */
    private MailViewTypeAccessibilityDelegate accessibilityDelegate;

    /**
     * Copies the given list into the adapter's own, so later changes to the caller's list leave
     * the rows alone, then redraws all rows.
     */
    public void updateMails(List<T> mails) {
        this.mails.clear();
        this.mails.addAll(mails);
        notifyDataSetChanged();
    }

    /**
     * Returns the internal list itself, so any change to it needs a notify call before the rows
     * match.
     */
    public List<T> getMails() {
        return mails;
    }

    public void setOnMailItemClickListener(OnMailItemClickListener listener) {
        this.clickListener = listener;
    }

    public void setItemActionListener(ItemActionListener listener) {
        this.itemActionListener = listener;
    }

    /**
     * Rows that swipe to their message's quick actions; without them a row does not swipe.
     */
    public void setQuickActions(QuickActions<T> quickActions) {
        this.quickActions = quickActions;
    }

    public Set<Integer> getSelected() {
        return selected;
    }

    /**
     * Shows a message's row again, after its marks changed.
     */
    public void refreshMessage(long messageId) {
        // Checks every position, so each row holding that id is redrawn; when none matches,
        // nothing happens.
        for (int i = 0; i < mails.size(); i++) {
            if (mails.get(i).getId() == messageId) {
                notifyItemChanged(i);
            }
        }
    }

    @NonNull
    @Override
    public ItemViewHolder<MailListItemHolder.MailListItemHolderView, T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.mail_list_item, parent, false);
        if (accessibilityDelegate == null) {
            accessibilityDelegate = new MailViewTypeAccessibilityDelegate(parent.getContext());
        }
        View itemView = row;
        // The wrapper becomes the holder's itemView, so the RecyclerView lays out and recycles the
        // swipe container while the inner row keeps the message views.
        if (quickActions != null) {
            QuickActionView swipeRow = new QuickActionView(parent.getContext(), null);
            swipeRow.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            swipeRow.setMessageView(row);
            // Taps and long presses on the wrapper are passed to the inner row, so both paths end
            // in the row's listeners set below.
            swipeRow.setOnClickListener(v -> row.performClick());
            swipeRow.setOnLongClickListener(v -> row.performLongClick());
            itemView = swipeRow;
        }
        // The holder's view is built from the inner row, so binding finds the message views
        // whether or not the row is wrapped.
        ItemViewHolder<MailListItemHolder.MailListItemHolderView, T> holder =
                new ItemViewHolder<>(itemView, new MailListItemHolder.MailListItemHolderView(row));
        row.setOnClickListener(v -> {
            // The item is null until the holder is first bound, so a tap before binding is
            // ignored.
            if (clickListener != null && holder.getItem() != null) {
                clickListener.onMailItemClick(holder);
            }
        });
        row.setOnLongClickListener(v -> {
            if (clickListener != null && holder.getItem() != null) {
                clickListener.onMailItemLongClick(holder);
            }
            // Returning true consumes the long press even without a listener, so no plain click
            // follows it.
            return true;
        });
        row.findViewById(R.id.flag).setOnClickListener(v -> {
            T mail = holder.getItem();
            if (itemActionListener != null && mail != null) {
                // Picks the operation from the current flag: a flagged message sends UNFLAG and an
                // unflagged one sends FLAG. The row itself is not redrawn here.
                itemActionListener.onQuickMark(mail.isFlagged() ? MarkOperation.UNFLAG : MarkOperation.FLAG, mail.getId());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder<MailListItemHolder.MailListItemHolderView, T> holder, int position) {
        T mail = mails.get(position);
        // Stored on the holder so the listeners set at creation act on the message bound now, not
        // on one bound before recycling.
        holder.item = mail;
        MailListItemHolder.bind(holder.getView(), mail, selected.contains(mail.getId()));
        // Null when the message has no date; otherwise the date alone, without the time.
        String date = mail.getDate() == null ? null
                : DateUtils.formatDateTime(holder.itemView.getContext(), mail.getDate().getTime(), DateUtils.FORMAT_SHOW_DATE);
        if (holder.itemView instanceof QuickActionView) {
            QuickActionView swipeRow = (QuickActionView) holder.itemView;
            // A recycled row may still be swiped open from its last message, so it is closed
            // before the new actions are set.
            swipeRow.close();
            swipeRow.setQuickActions(quickActions.getQuickActions(mail), action -> {
                quickActions.onQuickAction(action, mail);
                // The Kotlin callback's type returns Unit, hence Unit.INSTANCE.
                return Unit.INSTANCE;
            });
        }
        // Passes whether this row is selected and, through !selected.isEmpty(), whether any row is
        // selected at all.
        accessibilityDelegate.prepareMailViewForAccessibility(holder.itemView, mail, date, selected.contains(mail.getId()), !selected.isEmpty());
    }

    @Override
    public int getItemCount() {
        return mails.size();
    }

    /**
     * Pairs the view wrapper built over the inner row with the message last bound; the adapter
     * writes item directly.
     */
    public static class ItemViewHolder<V, T> extends RecyclerView.ViewHolder {

        private final V view;
        private T item;

        public ItemViewHolder(View itemView, V view) {
            super(itemView);
            this.view = view;
        }

        public V getView() {
            return view;
        }

        public T getItem() {
            return item;
        }
    }

    public interface OnMailItemClickListener {
        void onMailItemClick(ItemViewHolder<MailListItemHolder.MailListItemHolderView, ? extends MailItem<?>> holder);

        void onMailItemLongClick(ItemViewHolder<MailListItemHolder.MailListItemHolderView, ? extends MailItem<?>> holder);
    }

    /**
     * The quick actions on a message of the list, named by its id.
     */
    public interface ItemActionListener {
        void onQuickMark(MarkOperation mark, Comparable<?> messageId);
    }

    /**
     * The actions that a row swipes to, and what a tapped one does.
     */
    public interface QuickActions<T> {
        List<QuickActionInfo> getQuickActions(T mail);

        void onQuickAction(QuickActionInfo action, T mail);
    }
}
