/*
 * Shows app-wide snackbars on the screen in front: it follows the activities' lifecycle and keeps
 * the resumed one.
 */
package ru.pelraro.portal.app.adapter.di

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.google.android.material.snackbar.Snackbar
import java.lang.ref.WeakReference

class SnackbarHolder : Application.ActivityLifecycleCallbacks {

    private var resumed = WeakReference<Activity>(null)

    /**
     * Returns false when no screen is in front to show it.
     */
    fun showSnackbar(message: String, @DrawableRes iconRes: Int): Boolean {
        val activity = resumed.get() ?: return false
        val content = activity.findViewById<View>(android.R.id.content) ?: return false
        val snackbar = Snackbar.make(content, message, Snackbar.LENGTH_LONG)
        snackbar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
            ?.setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0, 0, 0)
        snackbar.show()
        return true
    }

    /**
     * Shows the message with the view that adView makes for the screen below it, when it makes one.
     */
    fun showSnackbar(message: String, adView: (LayoutInflater) -> View?): Boolean {
        val activity = resumed.get() ?: return false
        val content = activity.findViewById<View>(android.R.id.content) ?: return false
        val snackbar = Snackbar.make(content, message, Snackbar.LENGTH_LONG)
        adView(activity.layoutInflater)?.let { ad ->
            // the snackbar's layout stacks its children: the text and the ad go in a column
            val layout = snackbar.view as ViewGroup
            val text = layout.getChildAt(0)
            layout.removeView(text)
            layout.addView(LinearLayout(activity).apply {
                orientation = LinearLayout.VERTICAL
                addView(text)
                addView(ad)
            })
        }
        snackbar.show()
        return true
    }

    override fun onActivityResumed(activity: Activity) {
        resumed = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        if (resumed.get() === activity) resumed.clear()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
