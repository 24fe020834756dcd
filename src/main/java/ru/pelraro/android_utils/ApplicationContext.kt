package ru.pelraro.android_utils

import android.content.Context

/**
 * The application context of a context, for code that must not hold an activity.
 */
class ApplicationContext(context: Context) {
    val context: Context = context.applicationContext
}
