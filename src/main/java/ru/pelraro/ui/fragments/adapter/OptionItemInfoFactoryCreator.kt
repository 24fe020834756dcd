package ru.pelraro.ui.fragments.adapter

import android.content.Context

/** The factory of the app's account menu rows. */
object OptionItemInfoFactoryCreator {
    @JvmStatic
    fun create(context: Context): OptionItemInfoFactory = LeelooOptionItemInfoFactory(context)
}
