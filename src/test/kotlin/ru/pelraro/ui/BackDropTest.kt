/*
 * Checks BackDropDelegateImpl, which drives the main screen's front layer as a bottom sheet, on a
 * signed-in main screen. Two tests build their own delegate over the activity's toolbar and
 * coordinator layout. They change the sheet through the delegate or directly through
 * BottomSheetBehavior. The third test works through the activity's theme toolbar animator. After
 * each change the main looper idles for a second, so the sheet settles before its state, its
 * draggability or the status bar icons are read.
 */
package ru.pelraro.ui

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.WindowInsetsControllerCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.pelraro.mailapp.R
import ru.pelraro.portal.kit.theme.CustomTheme
import ru.pelraro.ui.MainScreen.idle
import ru.pelraro.ui.MainScreen.launch
import ru.pelraro.ui.MainScreen.signIn
import ru.pelraro.ui.bottomsheet.StatusBarIconManager
import ru.pelraro.ui.fragments.view.statusbar.SlideStackStatusBar
import ru.pelraro.ui.fragments.view.toolbar.theme.SlideStackToolbarConfiguration
import ru.pelraro.uikit.animation.ToolBarAnimator

@RunWith(RobolectricTestRunner::class)
class BackDropTest {

    /**
     * Builds a fresh delegate bound to the activity's toolbar layout and coordinator; init is
     * called with no saved state before the delegate is returned.
     */
    private fun backDrop(activity: SlideStackActivity): BackDropDelegateImpl {
        val toolbarLayout = activity.findViewById<ViewGroup>(R.id.toolbar_layout)!!
        return BackDropDelegateImpl(
            activity, StatusBarIconManager(activity, SlideStackStatusBar), toolbarLayout, ToolBarAnimator(toolbarLayout),
            SlideStackToolbarConfiguration(activity), false
        ).apply { init(null, activity.findViewById<CoordinatorLayout>(R.id.coordinator_layout)!!) }
    }

    @Test
    fun restoringWithNothingSavedKeepsTheFrontLayerCollapsed() {
        signIn()
        val backDrop = backDrop(launch().get())

        // An empty bundle holds no saved sheet state, so restoring from it must leave the sheet
        // collapsed.
        backDrop.restoreState(Bundle())

        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, backDrop.getState())
    }

    @Test
    fun inEditModeTheFrontLayerIsCollapsedAndHeldInPlace() {
        signIn()
        val activity = launch().get()
        val behavior = BottomSheetBehavior.from(activity.findViewById<View>(R.id.front_layout)!!)
        val backDrop = backDrop(activity)
        // Without an attached list, turning edit mode on leaves the sheet draggable.
        backDrop.onEditModeChanged(true)
        assertTrue("nothing to hold without a list", behavior.isDraggable)

        // Once a list is attached and the sheet is expanded, edit mode must collapse it and stop
        // dragging; turning edit mode off gives dragging back.
        backDrop.attachRecyclerView(activity.layoutInflater, null, null, RecyclerView(activity))
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        idle(1000)
        backDrop.onEditModeChanged(true)
        idle(1000)
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, behavior.state)
        assertFalse(behavior.isDraggable)

        backDrop.onEditModeChanged(false)
        assertTrue(behavior.isDraggable)
    }

    @Test
    fun underAThemeTheStatusBarIconsFollowTheFrontLayer() {
        signIn()
        val activity = launch().get()
        // True when the status bar asks for dark icons on a light background.
        val lightStatusBar = { WindowInsetsControllerCompat(activity.window, activity.window.decorView).isAppearanceLightStatusBars }
        val behavior = BottomSheetBehavior.from(activity.findViewById<View>(R.id.front_layout)!!)
        // A plain color drawable acts as the theme picture behind the toolbar.
        activity.themeToolbarAnimator.updateTheme(CustomTheme(ColorDrawable(0xFF336699.toInt())))
        idle(1000)
        assertFalse("light icons over the theme picture", lightStatusBar())

        // Expanding the front layer covers the theme, so the icons switch to the light-status-bar
        // appearance; collapsing brings the theme's appearance back.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        idle(1000)
        assertTrue("dark icons over the expanded list", lightStatusBar())

        behavior.state = BottomSheetBehavior.STATE_COLLAPSED
        idle(1000)
        assertFalse(lightStatusBar())
    }
}
