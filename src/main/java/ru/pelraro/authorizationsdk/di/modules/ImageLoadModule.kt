/*
 * Builds the avatar download chain step by step: a client with the logging interceptor, a Retrofit
 * on the auth host over that client, the ImageLoadApi from it, and the use case that adds the user
 * agent and resources.
 */
package ru.pelraro.authorizationsdk.di.modules

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.migration.DisableInstallInCheck
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import ru.pelraro.android_utils.wrapper.Resources
import ru.pelraro.authorizationsdk.data.api.ImageLoadApi
import ru.pelraro.authorizationsdk.feature.password.domain.AvatarLoadUseCase
import ru.pelraro.authorizationsdk.network.BaseAuthHostProvider
import ru.pelraro.util.log.InternalLogger

@Module
@DisableInstallInCheck
internal class ImageLoadModule {
    /**
     * newBuilder keeps the given client's settings and adds only the interceptor.
     */
    @Provides
    fun provideImageLoadClient(logger: InternalLogger, client: OkHttpClient, log: Interceptor): OkHttpClient =
        client.newBuilder().addInterceptor(log).build()

    /**
     * No converter is added, which is enough here because ImageLoadApi returns a raw ResponseBody,
     * and Retrofit reads that type without one.
     */
    @Provides
    fun provideImageLoadRetrofit(context: Context, client: OkHttpClient): Retrofit =
        Retrofit.Builder().baseUrl(BaseAuthHostProvider(context, ru.pelraro.util.log.Log.getLog("ImageLoad")).host).client(client).build()

    @Provides
    fun provideImageLoadApi(retrofit: Retrofit): ImageLoadApi = retrofit.create(ImageLoadApi::class.java)

    /**
     * The user agent string injected here is the value the api sends in its User-Agent header.
     */
    @Provides
    fun provideAvatarLoadUseCase(api: ImageLoadApi, userAgent: String, resources: Resources, logger: InternalLogger) =
        AvatarLoadUseCase(api, userAgent, resources, logger)
}
