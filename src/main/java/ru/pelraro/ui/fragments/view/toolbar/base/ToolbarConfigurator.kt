package ru.pelraro.ui.fragments.view.toolbar.base

import android.app.Activity
import android.view.View
import ru.pelraro.ui.CustomToolbar
import ru.pelraro.ui.fragments.view.toolbar.theme.ThemeLeelooToolbarConfiguration

/**
 * Gives a screen's own toolbar the app's look: the Leeloo configuration, applied by its manager;
 * the toolbar's shadow follows the configuration's shadow.
 */
class ToolbarConfigurator {

    fun configure(activity: Activity, toolbar: CustomToolbar, shadowView: View?): ToolbarManager {
        val manager = LeelooSupportToolbarManager(activity, ThemeLeelooToolbarConfiguration(activity.applicationContext), toolbar)
        manager.updateToolbar()
        manager.getToolbarConfiguration().getShadowDrawableId().takeIf { it != 0 }?.let { shadowView?.setBackgroundResource(it) }
        return manager
    }
}
