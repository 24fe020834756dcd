/*
 * Implements ShrinkManagerStorage, keeping a SharedPreferences instance and app Resources as
 * private properties.
 */
package ru.pelraro.logic.shrink.service

import android.content.SharedPreferences
import android.content.res.Resources

class ShrinkManagerSharedPrefStorage(
    private val preferences: SharedPreferences,
    private val resources: Resources
) : ShrinkManagerStorage
