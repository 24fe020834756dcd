/*
 * Formats a colour resource as an HTML hex string.
 */
package ru.pelraro.utils;

import android.content.Context;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

public class ColorUtil {

    /**
     * The colour as "#RRGGBB", for HTML text.
     */
    public static String getHexColor(Context context, @ColorRes int colorRes) {
        // The mask drops alpha, so 0x80FF8800 gives "#FF8800"; %06X pads to six digits, so
        // 0x0000FF gives "#0000FF".
        return String.format("#%06X", 0xFFFFFF & ContextCompat.getColor(context, colorRes));
    }
}
