package ru.pelraro.fragments.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import park.outlook.sign.in.client.R;
import ru.pelraro.data.entities.MailMessage;
import ru.pelraro.imageloader.ImageLoaderRepository;
import ru.pelraro.utils.Locator;

/**
 * Shows a message header in a mail list row: the sender's avatar, sender, subject, the start of the
 * text (the avatar and the text as the appearance settings say); an unread message in bold, a
 * flagged one with its flag on, a selected one highlighted.
 */
public class MailListItemHolder {

    private MailListItemHolder() {
    }

    public static void bind(MailListItemHolderView view, MailMessage message, boolean selected) {
        view.from.setText(message.getFrom());
        view.subject.setText(message.getSubject());
        view.subject.setTypeface(null, message.isUnread() ? Typeface.BOLD : Typeface.NORMAL);
        view.snippet.setText(message.getSnippet());
        // the appearance settings: the sender's avatar and the start of the text, each when it is on
        Context context = view.root.getContext();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        view.snippet.setVisibility(preferences.getBoolean("prefs_key_appearance_snippets",
                context.getResources().getBoolean(R.bool.prefs_appearance_snippets_default_value)) ? View.VISIBLE : View.GONE);
        if (preferences.getBoolean("prefs_key_appearance_avatar", context.getResources().getBoolean(R.bool.prefs_appearance_avatar_default_value))) {
            view.avatar.setVisibility(View.VISIBLE);
            Locator.from(context).locate(ImageLoaderRepository.class).getImageLoader(message.getParsedFrom().getEmail())
                    .loadAvatar(view.avatar, message.getParsedFrom().getName(), context, null);
        } else {
            view.avatar.setVisibility(View.GONE);
        }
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
        final ImageView avatar;

        public MailListItemHolderView(View root) {
            this.root = root;
            from = root.findViewById(R.id.from);
            subject = root.findViewById(R.id.subject);
            snippet = root.findViewById(R.id.snippet);
            flag = root.findViewById(R.id.flag);
            avatar = root.findViewById(R.id.avatar);
        }
    }
}
