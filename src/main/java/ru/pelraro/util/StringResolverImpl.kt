package ru.pelraro.util

import android.content.Context

/** Gives the presenters the app's strings. */
class StringResolverImpl(private val context: Context)
