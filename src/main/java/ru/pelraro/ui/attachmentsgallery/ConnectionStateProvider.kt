/*
 * get wraps the application context, so no instance keeps a hold on an activity.
 */
package ru.pelraro.ui.attachmentsgallery

import android.content.Context

/** Tells whether the device is online. */
class ConnectionStateProvider private constructor(private val context: Context) {

    companion object {
        @JvmStatic
        fun get(context: Context) = ConnectionStateProvider(context.applicationContext)
    }
}
