package ru.pelraro.imageloader

import android.content.Context

/**
 * Hands out the app's image loaders; one per application.
 */
class ImageLoaderRepository(private val context: Context)
