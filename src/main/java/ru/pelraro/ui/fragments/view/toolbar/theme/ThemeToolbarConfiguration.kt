/*
 * A toolbar configuration that can switch to a look for a custom theme background.
 */
package ru.pelraro.ui.fragments.view.toolbar.theme

import android.graphics.Color
import ru.pelraro.ui.fragments.view.toolbar.base.ToolbarConfiguration

interface ThemeToolbarConfiguration : ToolbarConfiguration {
    fun setThemeOn(isThemeOn: Boolean)

    fun getSpinnerIconColor(): Int

    fun getSearchIconColor(): Int

    fun getSearchIconDrawable(): Int

    fun getTransparentColor(): Int = Color.TRANSPARENT

    /** These configurations have a single mode, so there is nothing to return. */
    fun getToolbarMode() {}
}
