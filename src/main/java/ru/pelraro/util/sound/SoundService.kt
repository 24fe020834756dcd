/*
 * Holds the application context for playing sounds; from drops any activity context given.
 */
package ru.pelraro.util.sound

import android.content.Context

/** Plays the app's sounds. */
class SoundService private constructor(private val context: Context) {

    companion object {
        @JvmStatic
        fun from(context: Context) = SoundService(context.applicationContext)
    }
}
