package ru.pelraro.ui.fragments.settings

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Shadows.shadowOf
import park.outlook.sign.`in`.client.R

/** Reads a settings screen the way a user does: the rows' titles, and a tap on a row. */
object SettingsScreens {

    fun rows(activity: Activity): List<String> {
        shadowOf(Looper.getMainLooper()).idle()
        val container = activity.findViewById<ViewGroup>(R.id.container)!!
        return (0 until container.childCount).map {
            container.getChildAt(it).findViewById<TextView>(R.id.settings_item_title)!!.text.toString()
        }
    }

    fun row(activity: Activity, title: String): View {
        val container = activity.findViewById<ViewGroup>(R.id.container)!!
        return (0 until container.childCount).map { container.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.settings_item_title)!!.text == title }
    }

    fun tap(activity: Activity, title: String) {
        row(activity, title).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Waits for work that the screen runs off the main thread. */
    fun awaitMain(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
