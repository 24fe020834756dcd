/*
 * Portal variant of the slide-stack toolbar configuration. It keeps the parent's theme flag but
 * takes top padding, filter title size, search icon colors and spinner layout from portal
 * resources.
 */
package ru.pelraro.ui.fragments.view.toolbar.theme

import android.content.Context
import androidx.core.content.ContextCompat
import ru.pelraro.mailapp.R

open class PortalToolbarConfiguration(private val appContext: Context) : SlideStackToolbarConfiguration(appContext) {

    /**
     * This delegates to getSearchIconColor, so the spinner icon always matches the portal search
     * icon in both theme states.
     */
    override fun getSpinnerIconColor(): Int {
        return getSearchIconColor()
    }

    override fun getPaddingTop(): Int {
        return appContext.resources.getDimensionPixelSize(R.dimen.portal_mails_toolbar_padding_top)
    }

    override fun getFilterSpinnerTitleSize(): Float {
        return appContext.resources.getDimension(R.dimen.portal_mails_filter_spinner_title)
    }

    override fun getSearchIconColor() =  ContextCompat.getColor(appContext, if (isThemeOn()) R.color.themed_portal_search_toolbar_icon else R.color.portal_search_toolbar_icon)

    override fun getSpinnerCustomLayout() = R.layout.portal_toolbar_spinner_custom_view
}
