/*
 * A toolbar configuration that is always themed. It inherits the Leeloo defaults but returns the
 * themed icon colors and the plain colored search drawable.
 */
package ru.pelraro.ui.fragments.view.toolbar.theme

import android.content.Context
import androidx.core.content.ContextCompat
import ru.pelraro.ui.fragments.view.toolbar.base.LeelooToolbarConfiguration
import ru.pelraro.uikit.R

open class ThemeLeelooToolbarConfiguration(val appContext: Context) : LeelooToolbarConfiguration(appContext), ThemeToolbarConfiguration {

    /**
     * This does nothing, so none of the values here ever change with the theme flag.
     */
    override fun setThemeOn(isThemeOn: Boolean) {}

    override fun getSpinnerIconColor(): Int {
        return ContextCompat.getColor(appContext, R.color.leeloo_search_toolbar_icon_theme)
    }

    override fun getSearchIconColor(): Int {
        return ContextCompat.getColor(appContext, R.color.leeloo_search_toolbar_icon_theme)
    }

    override fun getSearchIconDrawable(): Int {
        return ru.pelraro.mailapp.R.drawable.ic_search_colored
    }
}
