/*
 * The sign-in SDK's object graph as its host sees it: one view model factory per screen and the
 * injection of AuthActivity. DaggerAuthorizeSdkComponent (committed) implements it; the modules
 * beside it give Dagger the bindings whose factories that class calls.
 */
package ru.pelraro.authorizationsdk.di

import android.accounts.AccountManager
import android.content.Context
import okhttp3.OkHttpClient
import ru.pelraro.authorizationsdk.di.modules.model.ExternalPlatformData
import ru.pelraro.authorizationsdk.external.analytics.AuthorizationSdkAnalyticsImpl
import ru.pelraro.authorizationsdk.external.device.DeviceInfo
import ru.pelraro.authorizationsdk.external.secret.Secrets
import ru.pelraro.authorizationsdk.external.service.ActiveAccountModeProvider
import ru.pelraro.authorizationsdk.feature.authactivity.AuthActivity
import ru.pelraro.authorizationsdk.feature.captcha.WebCaptchaComposeViewModel
import ru.pelraro.authorizationsdk.feature.customserver.presentation.CustomServerViewModel
import ru.pelraro.authorizationsdk.feature.externalmigration.presentation.ExternalAccMigrationViewModel
import ru.pelraro.authorizationsdk.feature.google.GoogleNativeViewModel
import ru.pelraro.authorizationsdk.feature.onetimecode.OneTimeCodeViewModel
import ru.pelraro.authorizationsdk.feature.outlook.presentation.OutlookViewModel
import ru.pelraro.authorizationsdk.feature.password.presentation.PasswordViewModel
import ru.pelraro.authorizationsdk.feature.qr.QrAuthViewModel
import ru.pelraro.authorizationsdk.feature.secondfactor.external.TsaCookieStore
import ru.pelraro.authorizationsdk.feature.secondfactor.presentation.SecondStepViewModel
import ru.pelraro.authorizationsdk.feature.yahoo.presentation.YahooViewModel
import ru.pelraro.authorizationsdk.feature.yandex.presentation.YandexAssistedFactory
import ru.pelraro.authorizationsdk.feature.yandexhelp.YandexHelpViewModel
import ru.pelraro.network.utils.device.deviceid.AdvertisingIdProvider
import ru.pelraro.util.log.Logger

/**
 * Each factory method hands a screen the factory that builds its view model. inject fills
 * AuthActivity's injected members, so it must run before the activity uses them.
 */
internal interface AuthorizeSdkComponent {
    fun qrAuthViewModelFactory(): QrAuthViewModel.Factory
    fun passwordViewModelFactory(): PasswordViewModel.Factory
    fun webCaptchaViewModelFactory(): WebCaptchaComposeViewModel.Factory
    fun oneTimeCodeViewModelFactory(): OneTimeCodeViewModel.Factory
    fun googleNativeViewModelFactory(): GoogleNativeViewModel.Factory
    fun secondStepViewModelFactory(): SecondStepViewModel.Factory
    fun externalAccMigrationViewModelFactory(): ExternalAccMigrationViewModel.Factory
    fun yahooViewModelFactory(): YahooViewModel.Factory
    /**
     * Unlike the others, this returns YandexAssistedFactory itself rather than a view model's
     * nested Factory.
     */
    fun yandexAssistedFactory(): YandexAssistedFactory
    fun yandexHelpViewModelFactory(): YandexHelpViewModel.Factory
    fun outlookViewModelFactory(): OutlookViewModel.Factory
    fun customServerViewModelFactory(): CustomServerViewModel.Factory
    /**
     * Takes the activity instance and sets its members in place, with no return value.
     */
    fun inject(activity: AuthActivity)

    /**
     * Each setter returns the builder so the calls chain, and build turns the collected values
     * into the component. The host's context, network client, account manager, device data and
     * keys all enter through these setters.
     */
    interface Builder {
        fun setContext(context: Context): Builder
        fun setOkHttpClient(okHttpClient: OkHttpClient): Builder
        // The only setter that takes null, so a host without a TsaCookieStore can still build the
        // component.
        fun setCookieStore(cookieStore: TsaCookieStore?): Builder
        fun setAccountModeProvider(accountModeProvider: ActiveAccountModeProvider): Builder
        fun setAnalytics(analytics: AuthorizationSdkAnalyticsImpl): Builder
        fun setLogger(logger: Logger): Builder
        fun setAccountManager(accountManager: AccountManager): Builder
        fun setDeviceInfo(deviceInfo: DeviceInfo): Builder
        fun setAdvertisingIdProvider(advertisingIdProvider: AdvertisingIdProvider): Builder
        // A plain string; the component gets the client key from here, not from any module.
        fun setClientKey(clientKey: String): Builder
        fun setExternalPlatformData(externalPlatformData: ExternalPlatformData): Builder
        // Yahoo, Yandex and the mail service each get their own Secrets, set separately through
        // these three methods.
        fun setYahooSecrets(yahooSecrets: Secrets): Builder
        fun setYandexSecrets(yandexSecrets: Secrets): Builder
        fun setMailSecrets(mailSecrets: Secrets): Builder
        // Call it after the setters, and keep the component it returns, since every factory and
        // inject come from it.
        fun build(): AuthorizeSdkComponent
    }
}
