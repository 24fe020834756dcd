/*
 * Opens a screen that holds only the settings toolbar's empty state, titled with calls_title.
 */
package ru.pelraro.calls.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import park.outlook.sign.`in`.client.R
import ru.pelraro.ui.BaseMailActivity
import ru.pelraro.ui.fragments.settings.SettingsToolbar

/** The video calls screen; the calls themselves are not in the app. */
class CallsActivity : BaseMailActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, so the base activity has finished its own setup.
        SettingsToolbar.showEmptyScreen(this, R.string.calls_title)
    }

    companion object {
        /**
         * FLAG_ACTIVITY_NEW_TASK is added only when the context is not an activity; Android
         * requires this flag to start an activity from such a context.
         */
        @JvmStatic
        fun start(context: Context) = context.startActivity(Intent(context, CallsActivity::class.java)
            .apply { if (context !is android.app.Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) })
    }
}
