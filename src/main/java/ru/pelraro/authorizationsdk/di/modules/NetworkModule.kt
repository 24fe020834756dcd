/*
 * Wires the SDK's networking: a log filter that masks secret values, a Moshi JSON converter, three
 * interceptors, two OkHttpClients built from an injected base client, and a Retrofit whose base
 * URL comes from BaseAuthHostProvider. The mail APIs are created from that Retrofit, so they share
 * its host, client and converter. Each client is a newBuilder copy of the injected client, so the
 * base client's settings carry over and this module only adds interceptors.
 */
package ru.pelraro.authorizationsdk.di.modules

import android.content.Context
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import dagger.Module
import dagger.Provides
import dagger.hilt.migration.DisableInstallInCheck
import java.io.File
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import ru.pelraro.authorizationsdk.data.api.BaseMailApi
import ru.pelraro.authorizationsdk.data.api.CommonAuthMailApi
import ru.pelraro.authorizationsdk.feature.authactivity.AuthActivityAnalytics
import ru.pelraro.authorizationsdk.network.AuthUrlResponseMapper
import ru.pelraro.authorizationsdk.network.BaseAuthHostProvider
import ru.pelraro.authorizationsdk.network.LogInterceptor
import ru.pelraro.authorizationsdk.network.PlatformParamsInterceptor
import ru.pelraro.authorizationsdk.network.RetryInterceptor
import ru.pelraro.authorizationsdk.platform.PlatformParams
import ru.pelraro.util.log.InternalLogger
import ru.pelraro.util.log.LogFilter
import ru.pelraro.util.log.Logger

/**
 * The log filter masks everything after one of its keys and "=" up to the next "&" or whitespace.
 * For example, "login=a&password=x1 ok" becomes "login=a&password=*** ok". The regex has no word
 * boundary, so "authcode=abc" also becomes "authcode=***".
 */
@Module
@DisableInstallInCheck
internal class NetworkModule {
    /** Keeps passwords, tokens and codes out of the log. */
    @Provides
    fun providesLogFilter(): LogFilter = LogFilter { message ->
        message.replace(Regex("(password|token|code|secret|captcha)=[^&\\s]*"), "$1=***")
    }

    /**
     * KotlinJsonAdapterFactory builds adapters by reflection, so Kotlin constructor defaults and
     * non-null types are respected when parsing. The Yahoo and Yandex Retrofits in the feature
     * modules take this Converter.Factory too.
     */
    @Provides
    fun provideJsonConvertFactory(): Converter.Factory =
        MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build())

    @Provides
    fun providesLogInterceptor(logger: InternalLogger): Interceptor = LogInterceptor(logger)

    /**
     * The retry interceptor receives analytics as well as the logger, so its retries can be
     * reported as flow events.
     */
    @Provides
    fun providesRetryInterceptor(logger: InternalLogger, analytics: AuthActivityAnalytics): Interceptor =
        RetryInterceptor(logger, analytics)

    /**
     * The context is taken but not passed on; the interceptor gets only the platform params, the
     * client key and the user agent.
     */
    @Provides
    fun providesPlatformParamsInterceptor(
        context: Context, platformParams: PlatformParams, clientKey: String, userAgent: String,
    ): Interceptor = PlatformParamsInterceptor(platformParams, clientKey, userAgent)

    /**
     * OkHttp runs application interceptors in the order they are added. Platform runs first, so
     * the log interceptor sees requests that already carry the platform parameters. Log sits
     * inside retry, so every attempt that retry proceeds with passes through it.
     */
    @Provides
    fun provideMailOkHttpClient(
        logger: InternalLogger, client: OkHttpClient, log: Interceptor, retry: Interceptor, platform: Interceptor,
    ): OkHttpClient = client.newBuilder().addInterceptor(platform).addInterceptor(retry).addInterceptor(log).build()

    /**
     * This is the same chain without the platform interceptor, so requests through this client
     * carry no platform parameters.
     */
    @Provides
    fun provideExternalOkHttpClient(logger: InternalLogger, client: OkHttpClient, log: Interceptor, retry: Interceptor): OkHttpClient =
        client.newBuilder().addInterceptor(retry).addInterceptor(log).build()

    @Provides
    fun provideBaseAuthHostProvider(context: Context, logger: Logger): BaseAuthHostProvider = BaseAuthHostProvider(context, logger)

    /**
     * Retrofit's baseUrl throws unless the URL's path ends in "/". The host is read once, when
     * this Retrofit is built.
     */
    @Provides
    fun provideBaseAuthRetrofit(
        json: Converter.Factory, client: OkHttpClient, hostProvider: BaseAuthHostProvider, logger: InternalLogger,
    ): Retrofit = Retrofit.Builder().baseUrl(hostProvider.host).client(client).addConverterFactory(json).build()

    /**
     * Both mail APIs come from the same Retrofit, so they share one host and one JSON converter.
     */
    @Provides
    fun provideCommonAuthMailApi(retrofit: Retrofit): CommonAuthMailApi = retrofit.create(CommonAuthMailApi::class.java)

    @Provides
    fun provideBaseMailApi(retrofit: Retrofit): BaseMailApi = retrofit.create(BaseMailApi::class.java)

    /**
     * This is the app's private internal storage directory.
     */
    @Provides
    fun provideFilesDir(context: Context): File = context.filesDir

    @Provides
    fun provideAuthUrlResponseMapper(): AuthUrlResponseMapper = AuthUrlResponseMapper()
}
