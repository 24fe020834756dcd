/*
 * Gives code that Hilt does not inject the singleton component's GlobalOfflineBundleUpdater. The
 * companion looks up this entry point from the application and calls the getter.
 */
package ru.pelraro.portal.app.adapter.di

import android.content.Context
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import ru.pelraro.portal.GlobalOfflineBundleUpdater

/**
 * The portal's objects of the singleton component, for code that Hilt does not inject.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface PortalEntryPoint {

    fun getGlobalOfflineBundleUpdater(): GlobalOfflineBundleUpdater

    companion object {
        /**
         * Goes through applicationContext, so any Context works, such as an activity or a service,
         * and the entry point is always read from the application.
         */
        @JvmStatic
        fun globalOfflineBundleUpdater(context: Context): GlobalOfflineBundleUpdater =
            EntryPointAccessors.fromApplication(context.applicationContext, PortalEntryPoint::class.java)
                .getGlobalOfflineBundleUpdater()
    }
}
