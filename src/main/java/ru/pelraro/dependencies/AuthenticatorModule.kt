/*
 * Binds authentication types: the external-auth interactor, analytics adapters, and slices of the
 * app configuration taken from ConfigurationRepository. Each configuration provider calls
 * getConfiguration() again on every injection, and nothing is cached in the module. Because the
 * module is a class and not an object, Dagger creates an instance of it.
 */
package ru.pelraro.dependencies

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import ru.pelraro.analytics.AuthenticatorAnalyticsImpl
import ru.pelraro.analytics.MailAnalytics
import ru.pelraro.analytics.MailAnalyticsKt
import ru.pelraro.analytics.MailAppAnalytics
import ru.pelraro.analytics.RegistrationRetentionAnalyticsHandlerImpl
import ru.pelraro.auth.Analytics
import ru.pelraro.auth.AuthenticatorConfig
import ru.pelraro.auth.RegistrationRetentionAnalyticsHandler
import ru.pelraro.auth.xmail.NewExternalAuthInteractor
import ru.pelraro.auth.xmail.NewExternalAuthInteractorImpl
import ru.pelraro.authorizesdk.domain.models.NewAuthSdkConfig
import ru.pelraro.authorizesdk.domain.models.NewAuthorizationSdkConfig
import ru.pelraro.authorizesdk.domain.models.SocialAuthConfig
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.logic.content.DataManager
import ru.pelraro.utils.TimeProvider

@Module
@InstallIn(SingletonComponent::class)
class AuthenticatorModule {

    /**
     * isEnabled comes from the unqualified Boolean binding, which in these modules is
     * provideNewExternalAuthEnabled, so the flag and NewAuthorizationSdkConfig are both read from the
     * configuration repository.
     */
    @Provides
    fun provideNewExternalAuthInteractor(
        isEnabled: Boolean,
        newAuthorizationSdkConfig: NewAuthorizationSdkConfig
    ): NewExternalAuthInteractor = NewExternalAuthInteractorImpl(
        isEnabled,
        newAuthorizationSdkConfig
    )

    /**
     * Adapts both mail analytics types to the authenticator's Analytics interface.
     */
    @Provides
    fun provideAnalytics(
        analytics: MailAnalytics,
        appAnalytics: MailAppAnalytics
    ): Analytics = AuthenticatorAnalyticsImpl(
        analytics,
        appAnalytics
    )

    @Provides
    fun provideAuthenticatorConfig(): AuthenticatorConfig = AuthenticatorConfig.getInstance()

    @Provides
    fun provideNewAuthSdkConfig(configuration: ConfigurationRepository): NewAuthSdkConfig {
        return configuration.getConfiguration().newAuthSdkConfig
    }

    @Provides
    fun provideNewAuthorizationSdkConfig(configuration: ConfigurationRepository): NewAuthorizationSdkConfig {
        return configuration.getConfiguration().newAuthorizationSdkConfig
    }

    /**
     * Taken from the newAuthorizationSdkConfig part of the configuration, not from a separate
     * setting.
     */
    @Provides
    fun provideSocialAuthConfig(configuration: ConfigurationRepository): SocialAuthConfig =
        configuration.getConfiguration().newAuthorizationSdkConfig.socialAuthConfig

    /**
     * Unqualified Boolean: any injection point that asks for a plain Boolean receives this flag,
     * including isFeatureEnabled in the entry point.
     */
    @Provides
    fun provideNewExternalAuthEnabled(configuration: ConfigurationRepository): Boolean {
        return configuration.getConfiguration().isNewExternalAuthEnabled
    }

    /**
     * coroutineScope and dispatcher come from AppStartupModule: a new SupervisorJob scope that
     * runs on Dispatchers.Default.
     */
    @Provides
    fun provideRegistrationRetentionAnalyticsHandler(
        @ApplicationContext
        context: Context,
        dataManager: DataManager,
        coroutineScope: CoroutineScope,
        dispatcher: CoroutineDispatcher,
        mailAnalytics: MailAnalyticsKt,
        timeProvider: TimeProvider
    ): RegistrationRetentionAnalyticsHandler {
        return RegistrationRetentionAnalyticsHandlerImpl(
            context = context,
            dataManager = dataManager,
            coroutineScope = coroutineScope,
            dispatcher = dispatcher,
            mailAnalytics = mailAnalytics,
            timeProvider = timeProvider
        )
    }
}
