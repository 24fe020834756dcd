/*
 * The drawables of the toolbar's actions on selected messages.
 */
package ru.pelraro.ui.fragments.view.toolbar.base;

public interface MenuActionIcons {
    int getMoveIcon();

    int getFlagIcon();

    int getSpamIcon();

    int getDeleteIcon();

    int getReadIcon();

    int getArchiveIcon();

    int getPinIcon();
}
