/*
 * Supplies the default drawable resource ids for toolbar actions such as move, flag, spam, delete,
 * read, archive and pin. Each getter returns a fixed id and keeps no state.
 */
package ru.pelraro.ui.fragments.view.toolbar.base;

import ru.pelraro.mailapp.R;

public class BaseMenuActionIcons implements MenuActionIcons {
    @Override
    public int getMoveIcon() {
        return R.drawable.ic_action_move;
    }

    @Override
    public int getFlagIcon() {
        return R.drawable.ic_action_flag;
    }

    @Override
    public int getSpamIcon() {
        return R.drawable.ic_action_spam;
    }

    @Override
    public int getDeleteIcon() {
        return R.drawable.ic_action_delete;
    }

    @Override
    public int getReadIcon() {
        return R.drawable.ic_action_read;
    }

    @Override
    public int getArchiveIcon() {
        return R.drawable.ic_action_archive;
    }

    /**
     * The pin drawable is the same resource LeelooMenuActionIcons returns, so changing it affects
     * both icon sets.
     */
    @Override
    public int getPinIcon() {
        return R.drawable.ic_pin_filled;
    }
}
