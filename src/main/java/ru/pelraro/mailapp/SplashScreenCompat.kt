/*
 * Shows a launch screen before the activity's content. On Android S and later, with
 * useSystemSplash set, it installs the AndroidX system splash and keeps it up until
 * setKeepOnScreen(false) is called. Otherwise it inflates a custom layout, starts a video in it,
 * and then runs the caller's setup. setKeepOnScreen only affects the system splash path.
 */
package ru.pelraro.mailapp

import android.app.Activity
import android.net.Uri
import android.widget.ImageView
import android.widget.VideoView
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.isVisible
import ru.pelraro.android_utils.SdkUtils

internal class SplashScreenCompat(private val useSystemSplash: Boolean,
                                  private val activity: Activity,
                                  private val layoutResId: Int,
                                  private val iconViewId: Int,
                                  private val videoViewId: Int) {

    /**
     * Read by the keep-on-screen condition. It starts true, so the system splash stays until a
     * caller clears it.
     */
    private var keepOnScreen = true

    private fun playVideo(view: VideoView, hasS: Boolean) {
        val videoUri = "android.resource://${activity.packageName}/${R.raw.splash_video}"
        view.setVideoURI(Uri.parse(videoUri))
        view.setZOrderOnTop(true)
        if (hasS) {
            // On S and later, playback starts 1000 ms into the video instead of at its beginning.
            view.seekTo(1000)
        }
        view.start()
    }

    fun showContent(onCreate: () -> Unit) {
        val hasS = SdkUtils.hasS()
        if (hasS && useSystemSplash) {
            val splashScreen = activity.installSplashScreen()
            onCreate()
            // The condition is checked again on each frame, so a later setKeepOnScreen(false)
            // releases the splash.
            splashScreen.setKeepOnScreenCondition { keepOnScreen }
        } else {
            activity.setContentView(layoutResId)
            activity.findViewById<ImageView>(iconViewId)?.let {
                if (hasS) {
                    // On S and later the static icon is hidden, leaving only the video visible.
                    it.isVisible = false
                }
            }
            activity.findViewById<VideoView>(videoViewId)?.let { view ->
                playVideo(view, hasS)
            }
            // In this path the caller's setup runs after the splash layout and video are in place,
            // so it can replace that content.
            onCreate()
        }
    }

    fun setKeepOnScreen(keep: Boolean) {
        keepOnScreen = keep
    }

    companion object
}
