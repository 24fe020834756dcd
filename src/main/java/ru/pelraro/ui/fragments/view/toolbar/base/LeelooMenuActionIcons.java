/*
 * Supplies the dark drawable variants of the toolbar action icons; each getter returns a fixed
 * resource id and keeps no state.
 */
package ru.pelraro.ui.fragments.view.toolbar.base;

import ru.pelraro.mailapp.R;

public class LeelooMenuActionIcons implements MenuActionIcons {
    @Override
    public int getMoveIcon() {
        return R.drawable.ic_dark_action_move;
    }

    @Override
    public int getFlagIcon() {
        return R.drawable.ic_dark_action_flag;
    }

    @Override
    public int getSpamIcon() {
        return R.drawable.ic_dark_action_spam;
    }

    @Override
    public int getDeleteIcon() {
        return R.drawable.ic_dark_action_delete;
    }

    @Override
    public int getReadIcon() {
        return R.drawable.ic_dark_action_read;
    }

    @Override
    public int getArchiveIcon() {
        return R.drawable.ic_dark_action_archive;
    }

    /**
     * Unlike the other actions, pin shares its filled drawable with BaseMenuActionIcons.
     */
    @Override
    public int getPinIcon() {
        return R.drawable.ic_pin_filled;
    }
}
