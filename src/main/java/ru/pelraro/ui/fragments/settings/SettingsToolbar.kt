package ru.pelraro.ui.fragments.settings

import android.app.Activity
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import park.outlook.sign.`in`.client.R

/**
 * The toolbar of a settings screen: its title, and a back button that closes the screen.
 */
object SettingsToolbar {

    @JvmStatic
    fun setup(activity: Activity, view: View, @StringRes titleRes: Int) {
        val toolbar = view.findViewById<Toolbar>(R.id.settings_toolbar)
        toolbar.setTitle(titleRes)
        toolbar.setNavigationIcon(R.drawable.ic_settings_back)
        toolbar.setNavigationContentDescription(R.string.settings_back)
        toolbar.setNavigationOnClickListener { activity.finish() }
    }

    /** A settings screen that shows its title alone. */
    @JvmStatic
    fun showEmptyScreen(activity: Activity, @StringRes titleRes: Int) {
        activity.setContentView(R.layout.settings_fragment)
        setup(activity, activity.findViewById(android.R.id.content), titleRes)
    }
}
