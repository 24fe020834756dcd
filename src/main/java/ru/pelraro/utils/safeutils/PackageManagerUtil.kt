/*
 * Wraps package manager calls in SafeCall, which runs the call on execute and returns a default if
 * it throws.
 */
package ru.pelraro.utils.safeutils

import android.content.ComponentName
import android.content.Context
import android.content.Intent

/** Package manager calls that give a default instead of failing. */
class PackageManagerUtil private constructor(private val context: Context) {

    fun resolveActivity(intent: Intent) = SafeCall { intent.resolveActivity(context.packageManager) }

    class SafeCall<T>(private val call: () -> T) {
        /**
         * Null unless withDefault sets it.
         */
        private var default: T? = null

        fun withDefault(default: T?) = apply { this.default = default }

        /**
         * Only RuntimeException is caught, and each execute runs the call again;
         * resolveActivity(intent).execute() gives null when nothing matches or the lookup throws.
         */
        fun execute(): T? = try {
            call()
        } catch (e: RuntimeException) {
            default
        }
    }

    companion object {
        @JvmStatic
        fun from(context: Context) = PackageManagerUtil(context)
    }
}
