package ru.pelraro.cloud.app.utils

import android.content.Context

/** The cloud storage app of the same maker, when the device has it. */
object CloudMainApp {
    private const val PACKAGE = "ru.pelraro.cloud"

    @JvmStatic
    fun isAvailable(context: Context): Boolean = context.packageManager.getLaunchIntentForPackage(PACKAGE) != null
}
