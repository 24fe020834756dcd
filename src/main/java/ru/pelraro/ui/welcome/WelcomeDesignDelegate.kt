package ru.pelraro.ui.welcome

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import park.outlook.sign.`in`.client.R

/**
 * Lays out the welcome screen: its view and its toolbar as the action bar.
 */
class WelcomeDesignDelegate private constructor(private val activity: AppCompatActivity) {

    fun apply() {
        activity.setContentView(R.layout.welcome_activity)
        activity.setSupportActionBar(activity.findViewById(R.id.welcome_toolbar))
    }

    companion object {
        @JvmStatic
        fun create(activity: Activity) = WelcomeDesignDelegate(activity as AppCompatActivity)
    }
}
