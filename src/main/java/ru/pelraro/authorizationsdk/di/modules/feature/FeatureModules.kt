/*
 * Dagger modules of the screens that need more than constructor injection.
 */
package ru.pelraro.authorizationsdk.di.modules.feature

import android.content.Context
import android.net.Uri
import dagger.Module
import dagger.Provides
import dagger.hilt.migration.DisableInstallInCheck
import kotlinx.coroutines.CoroutineDispatcher
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit
import ru.pelraro.android_utils.wrapper.Resources
import ru.pelraro.authorizationsdk.R
import ru.pelraro.authorizationsdk.data.api.ImapCustomServerMailApi
import ru.pelraro.authorizationsdk.data.api.OauthTokenApi
import ru.pelraro.authorizationsdk.data.api.PikachuCaptchaApi
import ru.pelraro.authorizationsdk.external.secret.Secrets
import ru.pelraro.authorizationsdk.external.service.ActiveAccountModeProvider
import ru.pelraro.authorizationsdk.feature.customserver.domain.ImapCustomServerUseCase
import ru.pelraro.authorizationsdk.feature.customserver.domain.PikachuUseCase
import ru.pelraro.authorizationsdk.feature.customserver.presentation.delegates.PikachuCaptchaVmDelegate
import ru.pelraro.authorizationsdk.feature.customserver.presentation.delegates.error.ServerParamsErrorsVmDelegate
import ru.pelraro.authorizationsdk.feature.secondfactor.presentation.SecondFactorWebClient
import ru.pelraro.authorizationsdk.feature.secondfactor.presentation.iscriticalurl.CriticalAuthRequests
import ru.pelraro.authorizationsdk.feature.yahoo.data.YahooAccMailAuthRepository
import ru.pelraro.authorizationsdk.feature.yahoo.data.YahooRepository
import ru.pelraro.authorizationsdk.feature.yahoo.domain.YahooInteractorFactory
import ru.pelraro.authorizationsdk.network.BaseAuthHostProvider
import ru.pelraro.util.log.InternalLogger
import ru.pelraro.util.log.Log
import ru.pelraro.util.log.Logger

/**
 * Each call builds a new BaseAuthHostProvider with its own "AuthSdk" logger rather than the
 * graph's logger. It uses the same provider class as NetworkModule, so the feature Retrofits below
 * get their host the same way.
 */
private fun host(context: Context) = BaseAuthHostProvider(context, Log.getLog("AuthSdk")).host

/**
 * The custom-server API is created from whichever Retrofit the graph injects here.
 */
@Module
@DisableInstallInCheck
internal class CustomServerModule {
    @Provides
    fun provideImapCustomServerMailApi(retrofit: Retrofit): ImapCustomServerMailApi = retrofit.create(ImapCustomServerMailApi::class.java)

    /**
     * The use case gets the account mode provider, which tells whether an account is being added
     * beside signed-in ones, and Resources for its texts.
     */
    @Provides
    fun provideImapCustomServerUseCase(api: ImapCustomServerMailApi, accountModeProvider: ActiveAccountModeProvider, resources: Resources) =
        ImapCustomServerUseCase(api, accountModeProvider, resources)

    @Provides
    fun provideServerParamsErrorsVmDelegate(dispatcher: CoroutineDispatcher) = ServerParamsErrorsVmDelegate(dispatcher)

    /**
     * The captcha delegate runs its work on the injected dispatcher and gets PikachuUseCase from
     * PikachuCaptchaModule.
     */
    @Provides
    fun providePikachuCaptchaVmDelegate(ioDispatcher: CoroutineDispatcher, useCase: PikachuUseCase) =
        PikachuCaptchaVmDelegate(ioDispatcher, useCase)
}

@Module
@DisableInstallInCheck
internal class PikachuCaptchaModule {
    /**
     * The chain is platform first, then log. There is no retry interceptor, so captcha requests
     * through this client are not retried by RetryInterceptor.
     */
    @Provides
    fun provideMailOkHttpClient(logger: InternalLogger, client: OkHttpClient, log: Interceptor, platform: Interceptor): OkHttpClient =
        client.newBuilder().addInterceptor(platform).addInterceptor(log).build()

    /**
     * No converter factory is added, so only Retrofit's built-in converters apply.
     * PikachuCaptchaApi's bodies must therefore be types those converters handle, such as
     * ResponseBody.
     */
    @Provides
    fun providePikachuCaptchaRetrofit(context: Context, client: OkHttpClient): Retrofit =
        Retrofit.Builder().baseUrl(host(context)).client(client).build()

    @Provides
    fun providePikachuCaptchaApi(retrofit: Retrofit): PikachuCaptchaApi = retrofit.create(PikachuCaptchaApi::class.java)

    @Provides
    fun providePikachuUseCase(resources: Resources, api: PikachuCaptchaApi) = PikachuUseCase(resources, api)
}

@Module
@DisableInstallInCheck
internal class SecondFactorModule {
    /**
     * The second-factor web client is given CriticalAuthRequests alongside the logger.
     */
    @Provides
    fun provideWebClient(logger: Logger, criticalAuthRequests: CriticalAuthRequests) = SecondFactorWebClient(logger, criticalAuthRequests)
}

@Module
@DisableInstallInCheck
internal class YahooModule {
    /**
     * Uri.parse does not validate, so a malformed resource string still yields a Uri here.
     */
    @Provides
    fun provideYahooRedirectUri(context: Context): Uri = Uri.parse(context.getString(R.string.yahoo_redirect_uri))

    /**
     * The Yahoo token Retrofit uses the same host lookup and JSON converter as the main one, over
     * the injected client.
     */
    @Provides
    fun provideYahooRetrofit(context: Context, json: Converter.Factory, client: OkHttpClient): Retrofit =
        Retrofit.Builder().baseUrl(host(context)).client(client).addConverterFactory(json).build()

    @Provides
    fun provideYahooApi(retrofit: Retrofit): OauthTokenApi = retrofit.create(OauthTokenApi::class.java)

    /**
     * The interactor factory combines the injected Secrets, the language String and both Yahoo
     * repositories.
     */
    @Provides
    fun provideInteractorFactory(
        secrets: Secrets, language: String, accMailAuthRepository: YahooAccMailAuthRepository, repository: YahooRepository,
    ) = YahooInteractorFactory(secrets, language, accMailAuthRepository, repository)
}

@Module
@DisableInstallInCheck
internal class YandexModule {
    /**
     * This has the same shape as the Yahoo Retrofit. OauthTokenApi in this module is created from
     * the Yandex Retrofit.
     */
    @Provides
    fun provideYandexRetrofit(context: Context, json: Converter.Factory, client: OkHttpClient, logger: InternalLogger): Retrofit =
        Retrofit.Builder().baseUrl(host(context)).client(client).addConverterFactory(json).build()

    @Provides
    fun provideYandexApi(retrofit: Retrofit): OauthTokenApi = retrofit.create(OauthTokenApi::class.java)
}
