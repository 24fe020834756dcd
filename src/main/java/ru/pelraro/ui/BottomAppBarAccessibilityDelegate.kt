/*
 * Accessibility support for the bottom bar: it makes views read as buttons and returns focus to
 * the right bar button after a drawer closes. Both methods act only while accessibility is
 * enabled.
 */
package ru.pelraro.ui

import android.app.Activity
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.Button
import androidx.core.view.postDelayed
import ru.pelraro.ui.bottombar.BottomBar
import ru.pelraro.ui.portal.DrawerType
import ru.pelraro.ui.utils.AccessibilityUtils

class BottomAppBarAccessibilityDelegate {

    /**
     * A null view is ignored. Focusable is only ever set to true here, never cleared.
     */
    fun setupAccessibility(view: View?, updateFocusable: Boolean = false) {
        if (view != null) {
            if (AccessibilityUtils.isAccessibilityEnabled(view.context)) {
                AccessibilityUtils.setAccessibilityClassName(view, Button::class.java)
                if (updateFocusable) {
                    view.isFocusable = true
                }
            }
        }
    }

    /**
     * The drawer type picks both the button and its spoken title. Both whens are expressions
     * without else, so a new DrawerType value will not compile until it is added to each.
     */
    fun onHideDrawer(activity: Activity, drawerType: DrawerType, bottomBar: BottomBar?) {
        if (AccessibilityUtils.isAccessibilityEnabled(activity) && bottomBar != null) {
            val view = when (drawerType) {
                DrawerType.Folders -> bottomBar.getFoldersButton()
                DrawerType.Actions -> bottomBar.getActionsButton()
                DrawerType.Account -> bottomBar.getAccountButton()
            }
            val titleResource = when (drawerType) {
                DrawerType.Folders -> ru.pelraro.mailapp.R.string.folders
                DrawerType.Actions -> ru.pelraro.mailapp.R.string.accessibility_open_fab_actions
                DrawerType.Account -> ru.pelraro.mailapp.R.string.account
            }
            val title = activity.getString(titleResource)
            // Return accessibility focus to the button of the closed drawer
            view.postDelayed(150L) {
                view.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
                view.announceForAccessibility(title)
            }
        }
    }
}
