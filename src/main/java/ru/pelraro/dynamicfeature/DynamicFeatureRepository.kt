/*
 * Wraps the application context, and each getRepository call builds a new repository instead of
 * returning a shared one.
 */
package ru.pelraro.dynamicfeature

import android.content.Context

/** The app's dynamic feature modules. */
class DynamicFeatureRepository private constructor(private val context: Context) {

    companion object {
        @JvmStatic
        fun getRepository(context: Context) = DynamicFeatureRepository(context.applicationContext)
    }
}
