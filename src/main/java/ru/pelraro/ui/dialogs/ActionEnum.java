package ru.pelraro.ui.dialogs;

import android.content.Context;

/**
 * An entry of a popup list of actions: its title, its icon (0 for none) and a tag for its row.
 */
public interface ActionEnum {

    String toString(Context context);

    int getIconResId();

    String getTag(Context context);
}
