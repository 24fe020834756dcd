package ru.pelraro.ads.di

import android.content.Context
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import ru.pelraro.ads.model.dto.divkit.DivKitConfig
import ru.pelraro.ads.ui.folder.BannersAdapter

/**
 * Gives code that Hilt does not build the ad objects of the app's graph.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface AdEntryPoint {

    fun divKitConfig(): DivKitConfig?

    fun bannersAdapter(): BannersAdapter

    companion object {
        fun divKitConfig(context: Context): DivKitConfig? =
            EntryPointAccessors.fromApplication(context, AdEntryPoint::class.java).divKitConfig()

        /**
         * The folder list's banners.
         */
        fun bannersAdapter(context: Context): BannersAdapter =
            EntryPointAccessors.fromApplication(context, AdEntryPoint::class.java).bannersAdapter()
    }
}
