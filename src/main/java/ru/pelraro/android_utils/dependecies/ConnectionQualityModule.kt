/*
 * Gives the graph the connection quality checker, made from the application context and the
 * bandwidth constants of the configuration.
 */
package ru.pelraro.android_utils.dependecies

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import ru.pelraro.android_utils.connection.BandwidthConstants
import ru.pelraro.android_utils.connection.ConnectionQualityChecker

@Module
@InstallIn(SingletonComponent::class)
object ConnectionQualityModule {

    @Provides
    fun provideConnectionQualityChecker(
        @ApplicationContext context: Context,
        constants: BandwidthConstants
    ): ConnectionQualityChecker = ConnectionQualityChecker.from(context, constants)
}
