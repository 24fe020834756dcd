/*
 * Reads strings by resource id, so that code which only needs texts does not hold a Context.
 */
package ru.pelraro.android_utils.wrapper

import android.content.Context
import androidx.annotation.StringRes

interface Resources {
    fun getString(@StringRes id: Int): String
    fun getString(@StringRes id: Int, vararg args: Any): String
}

class ContextResources(private val context: Context) : Resources {
    override fun getString(id: Int): String = context.getString(id)
    override fun getString(id: Int, vararg args: Any): String = context.getString(id, *args)
}
