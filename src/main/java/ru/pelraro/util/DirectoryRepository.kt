package ru.pelraro.util

import android.content.Context

/** The app's folders on the device. */
class DirectoryRepository private constructor(private val context: Context) {

    companion object {
        @JvmStatic
        fun from(context: Context) = DirectoryRepository(context.applicationContext)
    }
}
