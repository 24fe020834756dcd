/*
 * Implements SessionEventLoggerCounter, holding the given shared preferences.
 */
package ru.pelraro.util.analytics.counter

import android.content.SharedPreferences

class SessionEventLoggerCounterImpl(private val preferences: SharedPreferences) : SessionEventLoggerCounter
