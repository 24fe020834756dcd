package ru.pelraro.ads.model

import android.content.Context

/**
 * Reads the app's resources for the ad code.
 */
class ResourceResolver(private val context: Context)
