package ru.pelraro.ui

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle

/**
 * The base of the app's screens: starts screens for a result by request code and hands their
 * results on by that code.
 */
abstract class BaseMailActivity : AppCompatActivity() {

    fun startForResult(intent: Intent, requestCode: RequestCode) {
        @Suppress("DEPRECATION")
        startActivityForResult(intent, requestCode.id())
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        handleActivityResult(RequestCode.from(requestCode), resultCode, data)
    }

    protected open fun handleActivityResult(requestCode: RequestCode?, resultCode: Int, data: Intent?) {}

    /**
     * True while the screen is created and not on its way out.
     */
    fun isUiAvailable(): Boolean =
        !isFinishing && !isDestroyed && lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)
}
