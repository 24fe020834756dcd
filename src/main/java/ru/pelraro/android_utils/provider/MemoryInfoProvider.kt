/*
 * Exposes read-only memory state: two low-memory flags and ActivityManager.MemoryInfo.
 */
package ru.pelraro.android_utils.provider

import android.app.ActivityManager

interface MemoryInfoProvider {
    val isLowMemory: Boolean
    val isLowRamDevice: Boolean
    val memoryInfo: ActivityManager.MemoryInfo
}
