/*
 * Reports memory state from the system ActivityManager; the low-memory flag comes from a freshly
 * filled MemoryInfo snapshot.
 */
package ru.pelraro.util.device

import android.app.ActivityManager

import ru.pelraro.android_utils.provider.MemoryInfoProvider

class DefaultMemoryInfoProvider(private val activityManager: ActivityManager) : MemoryInfoProvider {

    override val isLowMemory: Boolean
        get() {
            return memoryInfo.lowMemory
        }

    override val isLowRamDevice: Boolean
        get() {
            return activityManager.isLowRamDevice
        }

    override val memoryInfo: ActivityManager.MemoryInfo
        get() {
            // Each read allocates a new MemoryInfo and has the manager fill it, so callers get
            // current values, never a cached object.
            return ActivityManager.MemoryInfo().also(activityManager::getMemoryInfo)
        }
}
