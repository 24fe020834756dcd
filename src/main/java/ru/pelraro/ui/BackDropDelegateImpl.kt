/*
 * Connects a backdrop, a front layer sliding over a back layer, to the activity's toolbar, status
 * bar and bottom bar. init looks up the layouts, builds the fade delegate and the
 * BackDropController, and seeds currentState from the controller. Controller events reach
 * backDropStateListener, which tags the front layout, shows the toolbar again on collapse, fades
 * the phone toolbar while sliding and switches the status bar backdrop state. Bottom bar animation
 * frames feed the controller's bottom offset. init must run first, because every other controller
 * call is a safe call that silently does nothing while backDropController is null.
 */
package ru.pelraro.ui

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import ru.pelraro.android_utils.SystemUtils
import ru.pelraro.portal.app.adapter.RecyclerScrollableView
import ru.pelraro.portal.kit.backdrop.BackDropDelegate
import ru.pelraro.ui.backdrop.BackDropController
import ru.pelraro.ui.backdrop.BackDropStateListener
import ru.pelraro.ui.backdrop.FadeBackDropDelegate
import ru.pelraro.ui.backdrop.FrontLayout
import ru.pelraro.ui.backdrop.interpolate
import ru.pelraro.ui.bottombar.AnimationType
import ru.pelraro.ui.bottombar.BottomBar
import ru.pelraro.ui.bottomsheet.StatusBarIconManager
import ru.pelraro.ui.fragments.view.toolbar.bottom.BottomToolBar
import ru.pelraro.ui.fragments.view.toolbar.theme.ThemeToolbarConfiguration
import ru.pelraro.uikit.animation.ToolBarAnimator
import ru.pelraro.util.DarkThemeUtils
import ru.pelraro.util.TagsInjector

internal class BackDropDelegateImpl(
        private val activity: Activity,
        private val statusBarManager: StatusBarIconManager,
        private val toolbar: ViewGroup,
        private val toolBarAnimator: ToolBarAnimator,
        toolbarConfiguration: ThemeToolbarConfiguration,
        private val isTablet: Boolean
) : BackDropDelegate, EditModeListener {

    private val toolbarMode = toolbarConfiguration.getToolbarMode()

    private val tagsInjector = TagsInjector()

    /**
     * Full bottom offset while the bottom bar is shown, and the scale for each animation frame in
     * bottomBarCollapsingListener.
     */
    private val bottomBarHeight: Int =
            activity.resources.getDimensionPixelSize(ru.pelraro.mailapp.R.dimen.bottombar_height)
    private val bottomBarShadowHeight =
            activity.resources.getDimensionPixelSize(ru.pelraro.search.metasearch.R.dimen.bottom_bar_shadow)

    /**
     * Last known controller state, shared by getState, the state listener, restoreState and init;
     * it reports collapsed until init reads the real value.
     */
    private var currentState: Int = BottomSheetBehavior.STATE_COLLAPSED
    private var bottomToolBar: BottomToolBar? = null
    private var recyclerView: RecyclerView? = null
    private var frontLayout: FrontLayout? = null
    private var backDropController: BackDropController? = null

    private var editModeActive: Boolean = false

    private var fadeDelegate: FadeBackDropDelegate? = null

    /**
     * Gates every status bar change; it stays false until setThemeOn(true), so by default the
     * status bar is never touched.
     */
    private var themeOn: Boolean = false

    /**
     * Skipped in dark theme and on tablets in landscape; otherwise it sets the "backdrop" status
     * bar key to true, and only when a theme is on.
     */
    private fun showBackDropState() {
        if (DarkThemeUtils.isDarkThemeActive(activity)) {
            return
        }
        if (isTablet && SystemUtils.isLandscape(activity.applicationContext)) {
            return
        }
        if (themeOn) {
            statusBarManager.setIconState(STATUS_BAR_BACKDROP_KEY, true)
        }
    }

    /**
     * Same guards as showBackDropState, but sets the key to false.
     */
    private fun hideBackDropState() {
        if (DarkThemeUtils.isDarkThemeActive(activity)) {
            return
        }
        if (isTablet && SystemUtils.isLandscape(activity.applicationContext)) {
            return
        }
        if (themeOn) {
            statusBarManager.setIconState(STATUS_BAR_BACKDROP_KEY, false)
        }
    }

    override fun getState(): Int {
        return currentState
    }

    /**
     * The RecyclerView is always stored, but the controller gets its scrollable wrapper only if
     * init has already run.
     */
    override fun attachRecyclerView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
            recyclerView: RecyclerView
    ) {
        this.recyclerView = recyclerView
        backDropController?.setScrollableView(RecyclerScrollableView(recyclerView))
    }

    /**
     * With no attached RecyclerView only the flag changes. Entering edit mode enables it on the
     * front layout and forces the backdrop collapsed; leaving edit mode disables it.
     */
    override fun onEditModeChanged(isEditMode: Boolean) {
        editModeActive = isEditMode
        recyclerView?.let {
            if (!isEditMode) {
                frontLayout?.setEditModeEnabled(false)
            }
            if (isEditMode) {
                frontLayout?.setEditModeEnabled(true)
                backDropController?.setState(BottomSheetBehavior.STATE_COLLAPSED)
            } else {
                editModeActive = false
            }
        }
    }

    /**
     * Listeners added before init are dropped, not queued.
     */
    override fun addStateListener(backDropStateListener: BackDropStateListener) {
        backDropController?.addStateListener(backDropStateListener)
    }

    override fun removeStateListener(backDropStateListener: BackDropStateListener) {
        backDropController?.removeStateListener(backDropStateListener)
    }

    override fun reset() {
        backDropController?.reset()
    }

    override fun setThemeOn(isThemeOn: Boolean) {
        this.themeOn = isThemeOn
    }

    /**
     * Nothing is written when there is no controller yet.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        backDropController?.getState()?.let {
            outState.putInt(EXTRA_BACKDROP_STATE, it)
        }
    }

    /**
     * The controller's onRestore runs before the saved state is applied. For an expanded state it
     * also repeats what the listener does on expand and on hide: status bar backdrop off and front
     * layout tagged true. It relies on the key written by onSaveInstanceState.
     */
    override fun restoreState(saveInstanceState: Bundle?) {
        backDropController?.onRestore()

        saveInstanceState?.takeIf { it.containsKey(EXTRA_BACKDROP_STATE) }?.let {
            currentState = it.getInt(EXTRA_BACKDROP_STATE)
            backDropController?.setState(currentState)
            if (currentState == BottomSheetBehavior.STATE_EXPANDED) {
                hideBackDropState()
                tagsInjector.injectTag(frontLayout, true)
            }
        }
    }

    /**
     * The found views are force-unwrapped, so a layout without these ids throws here. The front
     * layout starts tagged false to match the initial collapsed state.
     */
    fun init(
            savedInstanceState: Bundle?,
            coordinator: CoordinatorLayout
    ) {
        val layoutToolbar = activity.findViewById<ViewGroup>(ru.pelraro.mailapp.R.id.toolbar_layout)
        frontLayout = activity.findViewById(ru.pelraro.mailapp.R.id.front_layout)

        tagsInjector.injectTag(frontLayout, false)

        val backLayer = activity.findViewById<ViewGroup>(ru.pelraro.mailapp.R.id.back_layout)
        val fadeColorTop = ContextCompat.getColor(
                activity.applicationContext, ru.pelraro.mailapp.R.color.backdrop_top_fade_front_layout
        )
        val fadeColorBottom = ContextCompat.getColor(
                activity.applicationContext, ru.pelraro.mailapp.R.color.backdrop_bottom_fade_front_layout
        )
        val fadeableViewId = park.outlook.sign.`in`.client.R.id.fadable_front_layout
        // One fade delegate instance is shared by the front layout and the controller.
        fadeDelegate = FadeBackDropDelegateImpl(activity, fadeableViewId, fadeColorTop, fadeColorBottom)
        frontLayout!!.setFadeBackDropDelegate(fadeDelegate!!)

        val cornersRadius = activity.resources.getDimensionPixelSize(ru.pelraro.mailapp.R.dimen.backdrop_foreground_radius).toFloat()

        backDropController = BackDropController(
                coordinator,
                frontLayout!!, backLayer!!, activity.resources, bottomBarHeight, bottomBarShadowHeight, cornersRadius, layoutToolbar!!, fadeDelegate!!
        )
        backDropController?.setEnabled(true)

        // The !! throws if the controller reports no state.
        currentState = backDropController?.getState()!!
    }

    /**
     * After this, the bottom bar's show, hide and animation frames drive the controller's bottom
     * offset.
     */
    fun setBottomToolBar(toolbar: BottomToolBar) {
        bottomToolBar = toolbar
        bottomToolBar?.addCollapsingListener(bottomBarCollapsingListener)
    }

    /**
     * Collapse tags the front layout false, shows the toolbar and clears edit mode; expand tags it
     * true. Every new state is stored, including intermediate ones.
     */
    private val backDropStateListener: BackDropStateListener = object : BackDropStateListener {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            when (newState) {
                BottomSheetBehavior.STATE_COLLAPSED -> {
                    tagsInjector.injectTag(frontLayout, false)

                    toolBarAnimator.showToolbar(true, false)
                    editModeActive = false
                }
                BottomSheetBehavior.STATE_EXPANDED -> {
                    tagsInjector.injectTag(frontLayout, true)
                }
            }

            currentState = newState
        }

        override fun onBackDropHidden() {
            hideBackDropState()
        }

        override fun onBackDropShown() {
            showBackDropState()
        }

        // Only phones fade the toolbar, with its alpha derived from the slide offset; tablets keep
        // it fully visible.
        override fun onSlide(slideOffset: Float) {
            if (!isTablet) {
                toolbar.alpha = interpolate(1f, 0f, 0f, 0.95f, slideOffset)
            }
        }
    }


    /**
     * No effect before init. Pair it with unregisterListener so the same listener instance is
     * removed.
     */
    fun registerListener() {
        backDropController?.addStateListener(backDropStateListener)
    }

    fun unregisterListener() {
        backDropController?.removeStateListener(backDropStateListener)
    }

    private val bottomBarCollapsingListener: BottomBar.CollapsingListener = object : BottomBar.CollapsingListener {
        override fun onShown() {
            backDropController?.setBottomOffset(bottomBarHeight)
        }

        override fun onHidden() {
            backDropController?.setBottomOffset(0)
        }

        // The offset follows the animation, for example with bottomBarHeight 56: SHOWING at frame
        // 0.25 gives 14, and any other type at 0.25 gives 56 × 0.75 = 42. toInt truncates
        // fractions.
        override fun onAnimationFrame(animatedFrame: Float, animationType: AnimationType) {
            val change = when (animationType) {
                AnimationType.SHOWING -> bottomBarHeight * animatedFrame
                else -> bottomBarHeight * (1f - animatedFrame)
            }
            backDropController?.setBottomOffset(change.toInt())
        }
    }

    companion object {

        /**
         * Key under which this class sets the backdrop state in StatusBarIconManager.
         */
        private const val STATUS_BAR_BACKDROP_KEY = "backdrop"

        /**
         * Bundle key shared by onSaveInstanceState and restoreState.
         */
        private const val EXTRA_BACKDROP_STATE = "extra_backdrop_state"
    }
}
