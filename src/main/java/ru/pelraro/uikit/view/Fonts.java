/*
 * The app's fonts, shipped as font resources.
 */
package ru.pelraro.uikit.view;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import ru.pelraro.uikit.R;

/**
 * Each constant pairs a font resource with a way to load it.
 */
public enum Fonts {
    VK_SANS_MEDIUM_TTF(R.font.vk_sans_medium);

    private final int fontRes;

    Fonts(int fontRes) {
        this.fontRes = fontRes;
    }

    public Typeface getTypeface(Context context) {
        // Loads the typeface through ResourcesCompat on every call; FontTextView applies it this
        // way.
        return ResourcesCompat.getFont(context, fontRes);
    }
}
