/*
 * Switches the toolbar between its default look and a custom theme background, fading the folder
 * title, spinner icon and search icon to new colors. updateTheme is the entry point: a real on/off
 * change posts applyDelayedTheme to the main thread 600 ms later. That method pushes the flag into
 * the configuration, loads target colors into the previous* fields, swaps the background and
 * animates once the custom view is laid out. Current and previous* fields are shared state: the
 * fade reads both and copies targets into current when it ends.
 */
package ru.pelraro.ui.fragments.view.toolbar.theme

import android.animation.ValueAnimator
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.fragment.app.FragmentActivity
import ru.pelraro.logic.design.theme.ThemeImageView
import ru.pelraro.mailapp.R
import ru.pelraro.portal.kit.backdrop.BackDropDelegate
import ru.pelraro.portal.kit.theme.CustomTheme
import ru.pelraro.portal.kit.theme.DefaultTheme
import ru.pelraro.portal.kit.theme.ThemeBean
import ru.pelraro.ui.bottomsheet.StatusBarIconManager
import ru.pelraro.ui.fragments.tutorial.doOnAnimationEnd
import ru.pelraro.ui.fragments.view.toolbar.base.ToolbarManager
import ru.pelraro.ui.navigation.DrawerDelegate
import ru.pelraro.util.DarkThemeUtils
import ru.pelraro.util.log.Log
import ru.pelraro.utils.interpolateColor

class ThemeToolbarAnimator(
    private val activity: FragmentActivity,
    private val statusBarManager: StatusBarIconManager,
    private val configuration: ThemeToolbarConfiguration,
    private val themeImageView: ThemeImageView,
    private val actionBar: ActionBar,
    private val toolbarManager: ToolbarManager,
    private var defaultThemeState: Boolean,
    private val isTwoPaneUi: Boolean,
    private val drawerDelegate: DrawerDelegate,
    currentTheme: ThemeBean?,
    private var isThemeOn: Boolean,
    private val useDefaultSearchIcon: Boolean
) {

    companion object {
        private val log = Log.getLog("ThemeToolbarAnimator")
    }

    /**
     * This is set after construction. While it is null, flag pushes and the state-3 check skip it.
     */
    private var backDropDelegate: BackDropDelegate? = null
    /**
     * These are the colors currently shown and the start point of the next fade. They are seeded
     * from the configuration before this class passes it any theme flag.
     */
    private var titleColor: Int = configuration.getTextColor()
    private var spinnerIconColor: Int = configuration.getSpinnerIconColor()
    private var searchIconColor: Int = configuration.getSearchIconColor()
    private var searchIconRes: Int = configuration.getSearchIconDrawable()
    // Values the toolbar is brought to on the next update
    private var previousTitleColor: Int = titleColor
    private var previousSpinnerIconColor: Int = spinnerIconColor
    private var previousSearchIconColor: Int = searchIconColor
    private var previousSearchIconRes: Int = searchIconRes
    /**
     * This holds the last runnable posted by updateTheme, so a switch back to default can refer to
     * it.
     */
    private var pendingUpdate: Runnable? = null
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * A theme with a background given at construction is applied at once, with no 600 ms delay and
     * no fade. Here setThemeBackground gets false, where the delayed path passes true.
     */
    init {
        if (currentTheme != null && currentTheme.getBackground() != null) {
            refreshThemeColors()
            themeImageView.setThemeBackground(currentTheme.getBackground(), false)
            applyHeaderColors()
        }
    }

    /**
     * With a spinner, the title is the folder_name view inside the selected spinner item.
     * Otherwise it is the standalone toolbar_folder_name view, and either lookup can return null.
     */
    private fun View.findFolderNameView(): TextView? {
        val spinner = findViewById<Spinner?>(com.vk.commonid.R.id.spinner)
        return if (spinner != null) {
            spinner.selectedView.findViewById(R.id.folder_name)
        } else {
            findViewById(R.id.toolbar_folder_name)
        }
    }

    /**
     * Pushes isThemeOn into the configuration and backdrop, then reads the new targets into the
     * previous* fields. The current fields are left alone, so a later fade still has both
     * endpoints. It then redraws the toolbar and re-evaluates the status bar icons.
     */
    private fun refreshThemeColors() {
        configuration.setThemeOn(isThemeOn)
        backDropDelegate?.setThemeOn(isThemeOn)
        previousTitleColor = configuration.getTextColor()
        previousSpinnerIconColor = configuration.getSpinnerIconColor()
        previousSearchIconColor = configuration.getSearchIconColor()
        previousSearchIconRes = configuration.getSearchIconDrawable()
        toolbarManager.updateToolbar()
        updateStatusBarIcon()
    }

    /**
     * In backdrop state 3 only the dark system theme decides. Otherwise dark icons are wanted when
     * the theme is on, or in dark mode on single-pane UI. For example, theme off, dark mode and
     * two-pane gives false.
     */
    private fun updateStatusBarIcon() {
        val needDarkStatusBarIcon = when {
            backDropDelegate?.getState() == 3 -> DarkThemeUtils.isDarkThemeActive(activity)
            isThemeOn || (DarkThemeUtils.isDarkThemeActive(activity) && !isTwoPaneUi) -> true
            else -> false
        }
        // While the drawer is open, the value is stored as deferred under the same "backdrop" key
        // instead of being applied.
        if (!drawerDelegate.isDrawerOpen()) {
            statusBarManager.setIconState("backdrop", needDarkStatusBarIcon)
        } else {
            statusBarManager.setDeferredIconState("backdrop", needDarkStatusBarIcon)
        }
    }

    /**
     * On each frame of a 0-to-1 animation, each view's color is blended between its current field
     * and its previous* target. The search icon is tinted only when useDefaultSearchIcon is set.
     */
    private fun animateToolbarColors(titleTextView: TextView?, spinnerIcon: ImageView?, searchIcon: ImageView) {
        ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener {
                interpolator = AccelerateInterpolator()
                val progress = it.animatedValue as Float
                titleTextView?.setTextColor(interpolateColor(titleColor, previousTitleColor, 0f, 1f, progress))
                if (useDefaultSearchIcon) {
                    searchIcon.setColorFilter(interpolateColor(searchIconColor, previousSearchIconColor, 0f, 1f, progress))
                }
                spinnerIcon?.setColorFilter(interpolateColor(spinnerIconColor, previousSpinnerIconColor, 0f, 1f, progress))
            }
            doOnAnimationEnd {
                titleColor = previousTitleColor
                spinnerIconColor = previousSpinnerIconColor
                searchIconColor = previousSearchIconColor
                searchIconRes = previousSearchIconRes
            }
        }.start()

        // A custom search icon is swapped to its new drawable at once rather than faded.
        if (!useDefaultSearchIcon) {
            searchIcon.setImageResource(previousSearchIconRes)
        }
    }

    /**
     * Sets the header views straight to the target colors with no fade. If the custom view is not
     * laid out or has a layout pending, the work waits for the next layout pass. The listener
     * removes itself first so it runs once.
     */
    private fun applyHeaderColors() {
        actionBar.customView?.also { customView ->
            if (!customView.isLaidOut || customView.isLayoutRequested) {
                customView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                        v.removeOnLayoutChangeListener(this)
                        v.findFolderNameView()?.setTextColor(previousTitleColor)
                        if (useDefaultSearchIcon) {
                            v.findViewById<ImageView?>(R.id.icon_search)?.setColorFilter(previousSearchIconColor)
                        } else {
                            v.findViewById<ImageView?>(R.id.icon_search)?.setImageResource(previousSearchIconRes)
                        }
                        v.findViewById<ImageView?>(R.id.spinner_icon)?.setColorFilter(previousSpinnerIconColor)
                        // The current fields are synced to the targets so the next fade starts
                        // from the colors now shown.
                        titleColor = previousTitleColor
                        spinnerIconColor = previousSpinnerIconColor
                        searchIconRes = previousSearchIconRes
                        searchIconColor = previousSearchIconColor
                    }
                })
            } else {
                customView.findFolderNameView()?.setTextColor(previousTitleColor)
                if (useDefaultSearchIcon) {
                    customView.findViewById<ImageView?>(R.id.icon_search)?.setColorFilter(previousSearchIconColor)
                } else {
                    customView.findViewById<ImageView?>(R.id.icon_search)?.setImageResource(previousSearchIconRes)
                }
                customView.findViewById<ImageView?>(R.id.spinner_icon)?.setColorFilter(previousSpinnerIconColor)
                titleColor = previousTitleColor
                spinnerIconColor = previousSpinnerIconColor
                searchIconRes = previousSearchIconRes
                searchIconColor = previousSearchIconColor
            }
        }
    }

    /**
     * Only the flag is saved; the colors are recomputed from it through the configuration.
     */
    fun saveState(outState: Bundle) {
        outState.putBoolean("extra_is_theme_on", isThemeOn)
    }

    fun restoreState(bundle: Bundle?) {
        // A missing bundle or key restores the theme as off.
        isThemeOn = bundle?.getBoolean("extra_is_theme_on") ?: false
    }

    /**
     * The new delegate does not get the current flag until the next refreshThemeColors.
     */
    fun setBackDropDelegate(backDropDelegate: BackDropDelegate?) {
        this.backDropDelegate = backDropDelegate
    }

    fun updateTheme(themeBean: ThemeBean){
        log.d("updateTheme requested")
        // Default while off and Custom while on return early. The other two cases flip isThemeOn
        // and fall through to the delayed apply.
        when(themeBean) {
            is DefaultTheme -> {
                if (!isThemeOn) {
                    updateStatusBarIcon()
                    return
                }
                log.d("updateTheme with DEFAULT state - stop animation")
                updateStatusBarIcon()
                themeImageView.stopAnimation()
                pendingUpdate?.let { mainHandler.removeCallbacks(it) }
                isThemeOn = false
            }
            is CustomTheme -> {
                if (isThemeOn) {
                    log.d("updateTheme with CUSTOM state - stop animation")
                    themeImageView.stopAnimation()
                    themeImageView.setThemeBackground(themeBean.getBackground(), defaultThemeState)
                    // While defaultThemeState is false, colors are refreshed and set on the header
                    // at once with no fade. Setting the flag true afterwards makes later Custom
                    // calls only update the background and the status bar.
                    if (!defaultThemeState) {
                        log.d("update header on rotation")
                        refreshThemeColors()
                        updateStatusBarIcon()
                        applyHeaderColors()
                        defaultThemeState = true
                    } else {
                        updateStatusBarIcon()
                    }
                    return
                }

                isThemeOn = true
            }
        }
        // isThemeOn already holds the new value here, and applyDelayedTheme pushes it into the
        // configuration 600 ms later on the main thread.
        val runnable = Runnable {
            applyDelayedTheme(themeBean)
        }

        mainHandler.postDelayed(runnable, 600)
        pendingUpdate = runnable
    }

    /**
     * Without a custom view, only the colors and the background change and nothing is animated.
     */
    private fun applyDelayedTheme(themeBean: ThemeBean) {
        log.d("Is ThemeOn: $isThemeOn")
        themeImageView.stopAnimation()
        refreshThemeColors()
        themeImageView.setThemeBackground(themeBean.getBackground(), true)
        val customView = actionBar.customView
        if (customView != null) {
            if (!customView.isLaidOut || customView.isLayoutRequested) {
                customView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                        v.removeOnLayoutChangeListener(this)
                        // The search icon is asserted non-null with !!, while the title and
                        // spinner icon may be absent.
                        animateToolbarColors(
                            v.findFolderNameView(),
                            v.findViewById<ImageView?>(R.id.spinner_icon),
                            v.findViewById<ImageView?>(R.id.icon_search)!!
                        )
                    }
                })
            } else {
                animateToolbarColors(
                    customView.findFolderNameView(),
                    customView.findViewById<ImageView?>(R.id.spinner_icon),
                    customView.findViewById<ImageView?>(R.id.icon_search)!!
                )
            }
        }
    }
}
