/*
 * Exposes read-only device facts: processor count, deviceAge, installer and power saving.
 */
package ru.pelraro.android_utils.provider

interface SystemInfoProvider {
    val availableProcessors: Int
    val deviceAge: Int
    val installationSource: String
    val isPowerSaveMode: Boolean
}
