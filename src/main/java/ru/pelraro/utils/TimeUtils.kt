/*
 * Gives the device-clock TimeProvider; from ignores its context and makes a new instance on each
 * call.
 */
package ru.pelraro.utils

import android.content.Context

object TimeUtils {

    /** The device's clock. */
    class Time private constructor() : TimeProvider {

        companion object {
            @JvmStatic
            fun from(context: Context): TimeProvider = Time()
        }
    }
}
