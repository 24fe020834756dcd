/*
 * Tests the main screen activity and the splash screen in front of it. They cover where the
 * launcher leads depending on sign-in, the toolbar's look and status-bar icon style with and
 * without a theme, and how a theme fades in. They also check that the front layer's bottom-sheet
 * state and a theme survive recreate(), and how the bottom bar's show and hide changes the front
 * layer's padding. Screens come from the MainScreen helpers signIn, folder and launch, and idle is
 * called between steps so animations can run.
 */
package ru.pelraro.ui

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.pelraro.data.entities.MailBoxFolder
import ru.pelraro.data.entities.MailboxProfile
import ru.pelraro.logic.content.impl.CommonDataManager
import ru.pelraro.mailapp.R
import ru.pelraro.mailapp.SplashScreenActivity
import ru.pelraro.portal.kit.theme.CustomTheme
import ru.pelraro.portal.kit.theme.DefaultTheme
import ru.pelraro.ui.MainScreen.app
import ru.pelraro.ui.MainScreen.folder
import ru.pelraro.ui.MainScreen.idle
import ru.pelraro.ui.MainScreen.launch
import ru.pelraro.ui.MainScreen.signIn
import ru.pelraro.ui.bottombar.BottomBar
import ru.pelraro.ui.welcome.WelcomeActivity

@RunWith(RobolectricTestRunner::class)
class SlideStackActivityTest {

    /**
     * Resolves a colour resource to an ARGB int, so it can be compared with window and view
     * colours.
     */
    private fun color(res: Int) = ContextCompat.getColor(app, res)

    /**
     * True means a light status bar appearance with dark icons. A new controller is built on each
     * call, so the current window state is read every time.
     */
    private fun lightStatusBar(activity: SlideStackActivity) =
        WindowInsetsControllerCompat(activity.window, activity.window.decorView).isAppearanceLightStatusBars

    @Test
    fun theLauncherOpensTheMainScreenOnlyForASignedInAccount() {
        // The same launcher intent is used for the signed-out and signed-in splash launches.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
        // Before signIn, the splash screen is expected to start WelcomeActivity.
        val signedOut = Robolectric.buildActivity(SplashScreenActivity::class.java, launch).setup().get()
        assertEquals(WelcomeActivity::class.java.name, shadowOf(signedOut).nextStartedActivity.component!!.className)

        signIn()
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java, launch).setup().get()
        val next: Intent = shadowOf(splash).nextStartedActivity
        assertEquals(SlideStackActivity::class.java.name, next.component!!.className)
        // After starting the main screen, the splash screen finishes itself.
        assertTrue(splash.isFinishing)
    }

    @Test
    fun theToolbarShowsTheCurrentFolderInTheSlideStackLookAndItsSearchIconOpensTheSearch() {
        signIn()
        // The folder with 4 messages, 2 of them unread, is the one whose name the toolbar title
        // must show.
        folder("Inbox", MailBoxFolder.TYPE_INBOX, messages = 4, unread = 2)
        val activity = launch().get()

        val toolbar = activity.findViewById<CustomToolbar>(R.id.toolbar)!!
        assertEquals("Inbox", activity.findViewById<TextView>(R.id.toolbar_folder_name)!!.text.toString())
        assertEquals(Color.TRANSPARENT, (toolbar.background as ColorDrawable).color)
        // The toolbar's minimum height and top padding come from the leeloo dimension resources.
        assertEquals(app.resources.getDimensionPixelSize(R.dimen.leeloo_toolbar_min_height), toolbar.minimumHeight)
        assertEquals(app.resources.getDimensionPixelSize(R.dimen.leeloo_design_toolbar_padding_top), toolbar.paddingTop)
        assertEquals(color(R.color.leeloo_navigation_bar_marshmallow), activity.window.navigationBarColor)
        assertEquals(color(R.color.slide_stack_leeloo_status_bar_marshmallow), activity.window.statusBarColor)
        assertTrue("dark icons on the light slide-stack status bar", lightStatusBar(activity))

        // The search icon must start SearchHostActivity; the start is recorded by Robolectric
        // rather than shown.
        activity.findViewById<View>(R.id.icon_search)!!.performClick()
        assertEquals(SearchHostActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun aThemeFadesTheToolbarToItsLookAndTheDefaultThemeBringsItBack() {
        signIn()
        folder("Inbox", MailBoxFolder.TYPE_INBOX)
        val activity = launch().get()
        val title = activity.findViewById<TextView>(R.id.toolbar_folder_name)!!
        val search = activity.findViewById<ImageView>(R.id.icon_search)!!
        // A solid colour drawable used as the theme picture; assertSame below checks that this
        // same instance is displayed.
        val picture = ColorDrawable(Color.rgb(30, 60, 90))

        activity.themeToolbarAnimator.updateTheme(CustomTheme(picture))
        // After 599 ms the image is still empty; after 1000 ms more, 1599 ms in all, it shows the
        // picture. The switch therefore falls between those two points.
        idle(599)
        assertNull(activity.findViewById<ImageView>(R.id.theme_image)!!.drawable)
        idle(1000)
        assertSame(picture, activity.findViewById<ImageView>(R.id.theme_image)!!.drawable)
        assertEquals(color(R.color.bar_text_theme), title.currentTextColor)
        // createdFromResId tells which drawable resource the search icon was loaded from: the _bg
        // variant under a theme, the plain one without.
        assertEquals(R.drawable.ic_search_colored_bg, shadowOf(search.drawable).createdFromResId)
        assertFalse("light icons over the theme picture", lightStatusBar(activity))

        activity.themeToolbarAnimator.updateTheme(DefaultTheme)
        // 1600 ms covers the fade back to the default look.
        idle(1600)
        assertNull(activity.findViewById<ImageView>(R.id.theme_image)!!.drawable)
        assertEquals(color(R.color.bar_text), title.currentTextColor)
        assertEquals(R.drawable.ic_search_colored, shadowOf(search.drawable).createdFromResId)
        assertTrue(lightStatusBar(activity))
    }

    @Test
    @Config(qualifiers = "night")
    fun inTheDarkThemeTheStatusBarIsDarkWithLightIcons() {
        signIn()
        val activity = launch().get()

        assertEquals(color(R.color.leeloo_status_bar_marshmallow), activity.window.statusBarColor)
        assertFalse(lightStatusBar(activity))
    }

    @Test
    fun aThemeOnBeforeTheScreenIsMadeAgainComesBackAtOnce() {
        // Stores an account whose theme is "custom" in place of calling signIn, so the theme is on
        // before the screen is made.
        CommonDataManager.from(app).setAccount(MailboxProfile(MainScreen.LOGIN).apply { theme = "custom" })
        val controller = launch()
        // Lets the first theme fade finish before the screen is recreated.
        idle(1600)

        controller.recreate()
        // idle(0), rather than the 1600 used above, expects the themed colour without waiting out
        // a fade.
        idle(0)
        assertEquals(color(R.color.bar_text_theme), controller.get().findViewById<TextView>(R.id.toolbar_folder_name)!!.currentTextColor)
    }

    @Test
    fun theFrontLayerSlidesOverTheToolbarAndKeepsItsStateWhenTheScreenIsMadeAgain() {
        signIn()
        val controller = launch()
        var activity = controller.get()
        val front = activity.findViewById<View>(R.id.front_layout)!!
        val toolbarLayout = activity.findViewById<View>(R.id.toolbar_layout)!!
        // Collapsed, the front layer starts at the toolbar's bottom edge, and its tag holds false.
        // The test reads the tag as the expanded flag.
        assertEquals(toolbarLayout.bottom, front.top)
        assertEquals(false, front.tag)

        // Expanding through the BottomSheetBehavior slides the layer up to the top, sets the tag
        // to true and fades the toolbar to alpha 0.
        BottomSheetBehavior.from(front).state = BottomSheetBehavior.STATE_EXPANDED
        idle(1000)
        assertEquals(0, front.top)
        assertEquals(true, front.tag)
        assertEquals(0f, toolbarLayout.alpha)

        // After recreate() the new front layout must still be expanded with the tag true, so the
        // state is restored rather than reset to collapsed.
        controller.recreate()
        idle(1000)
        activity = controller.get()
        val restored = activity.findViewById<View>(R.id.front_layout)!!
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(restored).state)
        assertEquals(true, restored.tag)

        // Collapsing again must clear the tag and bring the toolbar fully back.
        BottomSheetBehavior.from(restored).state = BottomSheetBehavior.STATE_COLLAPSED
        idle(1000)
        assertEquals(false, restored.tag)
        assertEquals(1f, activity.findViewById<View>(R.id.toolbar_layout)!!.alpha)
    }

    @Test
    fun theBottomBarSlidingAwayGivesTheListTheRoomItTook() {
        signIn()
        val activity = launch().get()
        val bottomBar = activity.findViewById<BottomBar>(R.id.bottom_bar)!!
        val front = activity.findViewById<View>(R.id.front_layout)!!

        bottomBar.hide()
        idle(500)
        // Hidden, the bar is moved down by its whole height and the front layer gives up its
        // bottom padding.
        assertEquals(bottomBar.height.toFloat(), bottomBar.translationY)
        assertEquals(0, front.paddingBottom)

        bottomBar.show()
        idle(500)
        assertEquals(0f, bottomBar.translationY)
        val res = app.resources
        // Shown again, the padding is the bar height plus its shadow, both from dimension
        // resources.
        assertEquals(
            res.getDimensionPixelSize(R.dimen.bottombar_height) + res.getDimensionPixelSize(R.dimen.bottom_bar_shadow),
            front.paddingBottom
        )
    }
}
