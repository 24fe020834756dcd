/*
 * Colours the status and navigation bars of an activity's window and picks light or dark icons.
 */
package statusnavbars

import android.app.Activity
import android.graphics.Color
import android.view.Window
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Holds no state; each method acts on the window it is given or on the activity's window.
 */
class StatusNavBarHelper {
    @Suppress("DEPRECATION")
    fun statusBarTransparent(activity: Activity) {
        // Transparent lets whatever the window draws beneath the status bar show through.
        activity.window.statusBarColor = Color.TRANSPARENT
    }

    fun showStatusBar(activity: Activity) {
        // Shows the status bars through the insets controller, undoing an earlier hide.
        WindowCompat.getInsetsController(activity.window, activity.window.decorView).show(WindowInsetsCompat.Type.statusBars())
    }

    /** Dark screens (isOverlapScreen) get light icons. */
    fun updateStatusBarIconsColor(window: Window, isOverlapScreen: Boolean) {
        // A light appearance means dark icons, so isOverlapScreen true gives false here and the
        // icons turn light.
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = !isOverlapScreen
    }

    fun updateActionBarIconsColor(window: Window, isOverlapScreen: Boolean) {
        // The same rule, applied to the navigation bar's icons.
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightNavigationBars = !isOverlapScreen
    }

    @Suppress("DEPRECATION")
    fun setStatusBarColor(activity: Activity, color: Int) {
        // color is an ARGB int, not a resource id.
        activity.window.statusBarColor = color
    }

    @Suppress("DEPRECATION")
    fun setNavigationBarColor(activity: Activity, color: Int) {
        activity.window.navigationBarColor = color
    }
}
