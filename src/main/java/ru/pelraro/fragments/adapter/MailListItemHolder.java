package ru.pelraro.fragments.adapter;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import park.outlook.sign.in.client.R;
import ru.pelraro.data.entities.MailMessage;

/**
 * Shows a message header in a mail list row: sender, subject, the start of the text; an unread
 * message in bold, a flagged one with its flag on, a selected one highlighted.
 */
public class MailListItemHolder {

    private MailListItemHolder() {
    }

    public static void bind(MailListItemHolderView view, MailMessage message, boolean selected) {
        view.from.setText(message.getFrom());
        view.subject.setText(message.getSubject());
        view.subject.setTypeface(null, message.isUnread() ? Typeface.BOLD : Typeface.NORMAL);
        view.snippet.setText(message.getSnippet());
        view.flag.setSelected(message.isFlagged());
        view.root.setActivated(selected);
    }

    /**
     * The views of a row.
     */
    public static class MailListItemHolderView {
        final View root;
        final TextView from;
        final TextView subject;
        final TextView snippet;
        final View flag;

        public MailListItemHolderView(View root) {
            this.root = root;
            from = root.findViewById(R.id.from);
            subject = root.findViewById(R.id.subject);
            snippet = root.findViewById(R.id.snippet);
            flag = root.findViewById(R.id.flag);
        }
    }
}
