/*
 * Declares the availability provider, holding a context for its checks.
 */
package ru.pelraro.utils

import android.content.Context

class GooglePlayServicesAvailabilityProviderImpl(private val context: Context) : GooglePlayServicesAvailabilityProvider
