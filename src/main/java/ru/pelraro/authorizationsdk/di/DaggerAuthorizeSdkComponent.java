/*
 * Builds the authorization SDK's Dagger object graph. A builder collects objects supplied by the
 * host app: context, HTTP client, logger, analytics, account and device sources, client key,
 * platform data and three Secrets values. A component then wires these through module factories
 * into one provider per graph node. All wiring happens in the constructor, over two initialize
 * passes, and each provider is created only after the providers it takes, so field assignment
 * order is dependency order. After construction the component only hands out per-screen view model
 * factories through its accessors and fills AuthActivity members through inject.
 */
package ru.pelraro.authorizationsdk.di;

import android.accounts.AccountManager;
import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import ru.pelraro.authorizationsdk.data.common.CommonAuthorizationRepository_Factory;
import ru.pelraro.authorizationsdk.data.externalaccount.ExternalAccMailAuthorizationRepository_Factory;
import ru.pelraro.authorizationsdk.di.modules.AuthorizeModule;
import ru.pelraro.authorizationsdk.di.modules.AuthorizeModule_ProvideDomainUtilsFactory;
import ru.pelraro.authorizationsdk.di.modules.AuthorizeModule_ProvideInternalLoggerFactory;
import ru.pelraro.authorizationsdk.di.modules.AuthorizeModule_ProvideIoDispatcherFactory;
import ru.pelraro.authorizationsdk.di.modules.AuthorizeModule_ProvideLoadingDelegateFactory;
import ru.pelraro.authorizationsdk.di.modules.AuthorizeModule_ProvideNetworkErrorDelegateFactory;
import ru.pelraro.authorizationsdk.di.modules.AuthorizeModule_ProvideSecondStepInteractorFactory;
import ru.pelraro.authorizationsdk.di.modules.AuthorizeModule_ProvideStatusNavBarHelperFactory;
import ru.pelraro.authorizationsdk.di.modules.AuthorizeModule_ProvideStringResolverFactory;
import ru.pelraro.authorizationsdk.di.modules.AuthorizeModule_ProvideViewModelDispatcherFactory;
import ru.pelraro.authorizationsdk.di.modules.ImageLoadModule;
import ru.pelraro.authorizationsdk.di.modules.ImageLoadModule_ProvideAvatarLoadUseCaseFactory;
import ru.pelraro.authorizationsdk.di.modules.ImageLoadModule_ProvideImageLoadApiFactory;
import ru.pelraro.authorizationsdk.di.modules.ImageLoadModule_ProvideImageLoadClientFactory;
import ru.pelraro.authorizationsdk.di.modules.ImageLoadModule_ProvideImageLoadRetrofitFactory;
import ru.pelraro.authorizationsdk.di.modules.NetworkModule;
import ru.pelraro.authorizationsdk.di.modules.NetworkModule_ProvideAuthUrlResponseMapperFactory;
import ru.pelraro.authorizationsdk.di.modules.NetworkModule_ProvideBaseAuthHostProviderFactory;
import ru.pelraro.authorizationsdk.di.modules.NetworkModule_ProvideBaseAuthRetrofitFactory;
import ru.pelraro.authorizationsdk.di.modules.NetworkModule_ProvideBaseMailApiFactory;
import ru.pelraro.authorizationsdk.di.modules.NetworkModule_ProvideCommonAuthMailApiFactory;
import ru.pelraro.authorizationsdk.di.modules.NetworkModule_ProvideExternalOkHttpClientFactory;
import ru.pelraro.authorizationsdk.di.modules.NetworkModule_ProvideFilesDirFactory;
import ru.pelraro.authorizationsdk.di.modules.NetworkModule_ProvideJsonConvertFactoryFactory;
import ru.pelraro.authorizationsdk.di.modules.NetworkModule_ProvideMailOkHttpClientFactory;
import ru.pelraro.authorizationsdk.di.modules.NetworkModule_ProvidesLogFilterFactory;
import ru.pelraro.authorizationsdk.di.modules.NetworkModule_ProvidesLogInterceptorFactory;
import ru.pelraro.authorizationsdk.di.modules.NetworkModule_ProvidesPlatformParamsInterceptorFactory;
import ru.pelraro.authorizationsdk.di.modules.NetworkModule_ProvidesRetryInterceptorFactory;
import ru.pelraro.authorizationsdk.di.modules.PlatformModule;
import ru.pelraro.authorizationsdk.di.modules.PlatformModule_ProvidePlatformParamsFactory;
import ru.pelraro.authorizationsdk.di.modules.PlatformModule_ProvidesDeviceIdProviderFactory;
import ru.pelraro.authorizationsdk.di.modules.PlatformModule_ProvidesDeviceInfoFactory;
import ru.pelraro.authorizationsdk.di.modules.PlatformModule_ProvidesGoogleAccountProviderFactory;
import ru.pelraro.authorizationsdk.di.modules.PlatformModule_ProvidesLanguageParamFactory;
import ru.pelraro.authorizationsdk.di.modules.PlatformModule_ProvidesUserAgentFactory;
import ru.pelraro.authorizationsdk.di.modules.feature.CustomServerModule;
import ru.pelraro.authorizationsdk.di.modules.feature.CustomServerModule_ProvideImapCustomServerMailApiFactory;
import ru.pelraro.authorizationsdk.di.modules.feature.CustomServerModule_ProvideImapCustomServerUseCaseFactory;
import ru.pelraro.authorizationsdk.di.modules.feature.CustomServerModule_ProvidePikachuCaptchaVmDelegateFactory;
import ru.pelraro.authorizationsdk.di.modules.feature.CustomServerModule_ProvideServerParamsErrorsVmDelegateFactory;
import ru.pelraro.authorizationsdk.di.modules.feature.PikachuCaptchaModule;
import ru.pelraro.authorizationsdk.di.modules.feature.PikachuCaptchaModule_ProvideMailOkHttpClientFactory;
import ru.pelraro.authorizationsdk.di.modules.feature.PikachuCaptchaModule_ProvidePikachuCaptchaApiFactory;
import ru.pelraro.authorizationsdk.di.modules.feature.PikachuCaptchaModule_ProvidePikachuCaptchaRetrofitFactory;
import ru.pelraro.authorizationsdk.di.modules.feature.PikachuCaptchaModule_ProvidePikachuUseCaseFactory;
import ru.pelraro.authorizationsdk.di.modules.feature.SecondFactorModule;
import ru.pelraro.authorizationsdk.di.modules.feature.SecondFactorModule_ProvideWebClientFactory;
import ru.pelraro.authorizationsdk.di.modules.feature.YahooModule;
import ru.pelraro.authorizationsdk.di.modules.feature.YahooModule_ProvideInteractorFactoryFactory;
import ru.pelraro.authorizationsdk.di.modules.feature.YahooModule_ProvideYahooApiFactory;
import ru.pelraro.authorizationsdk.di.modules.feature.YahooModule_ProvideYahooRedirectUriFactory;
import ru.pelraro.authorizationsdk.di.modules.feature.YahooModule_ProvideYahooRetrofitFactory;
import ru.pelraro.authorizationsdk.di.modules.feature.YandexModule;
import ru.pelraro.authorizationsdk.di.modules.feature.YandexModule_ProvideYandexApiFactory;
import ru.pelraro.authorizationsdk.di.modules.feature.YandexModule_ProvideYandexRetrofitFactory;
import ru.pelraro.authorizationsdk.di.modules.model.ExternalPlatformData;
import ru.pelraro.authorizationsdk.external.analytics.AuthorizationSdkAnalyticsImpl;
import ru.pelraro.authorizationsdk.external.device.DeviceInfo;
import ru.pelraro.authorizationsdk.external.secret.Secrets;
import ru.pelraro.authorizationsdk.external.service.ActiveAccountModeProvider;
import ru.pelraro.authorizationsdk.feature.authactivity.AuthActivity;
import ru.pelraro.authorizationsdk.feature.authactivity.AuthActivity_MembersInjector;
import ru.pelraro.authorizationsdk.feature.authactivity.AuthViewModel;
import ru.pelraro.authorizationsdk.feature.authactivity.AuthViewModel_Factory;
import ru.pelraro.authorizationsdk.feature.authactivity.AuthViewModel_Factory_Impl;
import ru.pelraro.authorizationsdk.feature.authactivity.data.request.RequestMapper_Factory;
import ru.pelraro.authorizationsdk.feature.authactivity.domain.authdelegate.AuthDelegate_Factory;
import ru.pelraro.authorizationsdk.feature.authactivity.domain.interactor.AuthInteractor_Factory;
import ru.pelraro.authorizationsdk.feature.captcha.WebCaptchaComposeViewModel;
import ru.pelraro.authorizationsdk.feature.captcha.WebCaptchaComposeViewModel_Factory;
import ru.pelraro.authorizationsdk.feature.captcha.WebCaptchaComposeViewModel_Factory_Impl;
import ru.pelraro.authorizationsdk.feature.customserver.presentation.CustomServerViewModel;
import ru.pelraro.authorizationsdk.feature.customserver.presentation.CustomServerViewModel_Factory;
import ru.pelraro.authorizationsdk.feature.customserver.presentation.CustomServerViewModel_Factory_Impl;
import ru.pelraro.authorizationsdk.feature.externalmigration.presentation.ExternalAccMigrationViewModel;
import ru.pelraro.authorizationsdk.feature.externalmigration.presentation.ExternalAccMigrationViewModel_Factory;
import ru.pelraro.authorizationsdk.feature.externalmigration.presentation.ExternalAccMigrationViewModel_Factory_Impl;
import ru.pelraro.authorizationsdk.feature.google.GoogleNativeViewModel;
import ru.pelraro.authorizationsdk.feature.google.GoogleNativeViewModel_Factory;
import ru.pelraro.authorizationsdk.feature.google.GoogleNativeViewModel_Factory_Impl;
import ru.pelraro.authorizationsdk.feature.onetimecode.OneTimeCodeViewModel;
import ru.pelraro.authorizationsdk.feature.onetimecode.OneTimeCodeViewModel_Factory;
import ru.pelraro.authorizationsdk.feature.onetimecode.OneTimeCodeViewModel_Factory_Impl;
import ru.pelraro.authorizationsdk.feature.outlook.domain.OutlookInteractor_Factory_Factory;
import ru.pelraro.authorizationsdk.feature.outlook.presentation.OutlookViewModel;
import ru.pelraro.authorizationsdk.feature.outlook.presentation.OutlookViewModel_Factory;
import ru.pelraro.authorizationsdk.feature.outlook.presentation.OutlookViewModel_Factory_Impl;
import ru.pelraro.authorizationsdk.feature.password.presentation.PasswordViewModel;
import ru.pelraro.authorizationsdk.feature.password.presentation.PasswordViewModel_Factory;
import ru.pelraro.authorizationsdk.feature.password.presentation.PasswordViewModel_Factory_Impl;
import ru.pelraro.authorizationsdk.feature.qr.QrAuthViewModel;
import ru.pelraro.authorizationsdk.feature.qr.QrAuthViewModel_Factory;
import ru.pelraro.authorizationsdk.feature.qr.QrAuthViewModel_Factory_Impl;
import ru.pelraro.authorizationsdk.feature.secondfactor.data.SecondStepRepository_Factory;
import ru.pelraro.authorizationsdk.feature.secondfactor.external.TsaCookieStore;
import ru.pelraro.authorizationsdk.feature.secondfactor.presentation.SecondStepViewModel;
import ru.pelraro.authorizationsdk.feature.secondfactor.presentation.SecondStepViewModel_Factory;
import ru.pelraro.authorizationsdk.feature.secondfactor.presentation.SecondStepViewModel_Factory_Impl;
import ru.pelraro.authorizationsdk.feature.secondfactor.presentation.iscriticalurl.CriticalAuthRequests_Factory;
import ru.pelraro.authorizationsdk.feature.yahoo.data.YahooAccMailAuthRepository_Factory;
import ru.pelraro.authorizationsdk.feature.yahoo.data.YahooRepository_Factory;
import ru.pelraro.authorizationsdk.feature.yahoo.presentation.YahooViewModel;
import ru.pelraro.authorizationsdk.feature.yahoo.presentation.YahooViewModel_Factory;
import ru.pelraro.authorizationsdk.feature.yahoo.presentation.YahooViewModel_Factory_Impl;
import ru.pelraro.authorizationsdk.feature.yandex.data.YandexAccMailAuthRepository_Factory;
import ru.pelraro.authorizationsdk.feature.yandex.data.YandexAuthUrlRemoteSource_Factory;
import ru.pelraro.authorizationsdk.feature.yandex.data.YandexRemoteSource_Factory;
import ru.pelraro.authorizationsdk.feature.yandex.data.mappers.YandexMapper_Factory;
import ru.pelraro.authorizationsdk.feature.yandex.data.yandexapi.YandexRepository_Factory;
import ru.pelraro.authorizationsdk.feature.yandex.domain.YandexInteractorFactory_Factory;
import ru.pelraro.authorizationsdk.feature.yandex.presentation.YandexAssistedFactory;
import ru.pelraro.authorizationsdk.feature.yandex.presentation.YandexAssistedFactory_Impl;
import ru.pelraro.authorizationsdk.feature.yandex.presentation.YandexViewModel_Factory;
import ru.pelraro.authorizationsdk.feature.yandexhelp.YandexHelpViewModel;
import ru.pelraro.authorizationsdk.feature.yandexhelp.YandexHelpViewModel_Factory;
import ru.pelraro.authorizationsdk.feature.yandexhelp.YandexHelpViewModel_Factory_Impl;
import ru.pelraro.network.utils.device.deviceid.AdvertisingIdProvider;
import ru.pelraro.util.log.Logger;

/**
 * The private constructor below leaves builder() as the only way in; the real graph lives in the
 * nested AuthorizeSdkComponentImpl that build() returns.
 */
@DaggerGenerated
public final class DaggerAuthorizeSdkComponent {

    /**
     * Never instantiated; the class only hosts the static builder() method and the two nested
     * types.
     */
    private DaggerAuthorizeSdkComponent() {}

    /**
     * Returns the AuthorizeSdkComponent.Builder interface, so callers see only its setters and
     * build(), not the concrete nested class.
     */
    public static AuthorizeSdkComponent.Builder builder() {
        // A new, empty Builder on every call, so two separate setups never share collected inputs.
        return new Builder();
    }

    /**
     * Collects host inputs one setter at a time. Every setter returns this Builder so calls can
     * chain, and calling a setter twice keeps the last value. Nothing is checked as a whole until
     * build(), so setters may be called in any order.
     */
    private static final class Builder implements AuthorizeSdkComponent.Builder {
        /**
         * Each field stays null until its setter runs; build() refuses to proceed while any
         * required one is still null.
         */
        private Context context;
        private OkHttpClient okHttpClient;
        private TsaCookieStore cookieStore;
        private ActiveAccountModeProvider accountModeProvider;
        private AuthorizationSdkAnalyticsImpl analytics;
        private Logger logger;
        private AccountManager accountManager;
        private DeviceInfo deviceInfo;
        private AdvertisingIdProvider advertisingIdProvider;
        private String clientKey;
        private ExternalPlatformData externalPlatformData;
        /**
         * Three Secrets fields share one type, so only the setter that was called decides which
         * slot a value lands in; passing the Yahoo value to setYandexSecrets would compile and
         * pass build() unnoticed.
         */
        private Secrets yahooSecrets;
        private Secrets yandexSecrets;
        private Secrets mailSecrets;

        @Override
        public Builder setYahooSecrets(Secrets yahooSecrets) {
            // Like every setter except setCookieStore, the argument is passed through
            // Preconditions.checkNotNull before being stored.
            this.yahooSecrets = Preconditions.checkNotNull(yahooSecrets);
            return this;
        }

        @Override
        public Builder setYandexSecrets(Secrets yandexSecrets) {
            this.yandexSecrets = Preconditions.checkNotNull(yandexSecrets);
            return this;
        }

        /**
         * Validates required inputs, then creates the component with fresh module instances. The
         * order of the checks decides which missing input is reported first when several are
         * absent.
         */
        @Override
        public AuthorizeSdkComponent build() {
            // checkBuilderRequirement fails with an exception naming the given class when the
            // field is null, so a missing context is reported as Context.
            Preconditions.checkBuilderRequirement(this.context, Context.class);
            Preconditions.checkBuilderRequirement(this.okHttpClient, OkHttpClient.class);
            Preconditions.checkBuilderRequirement(this.accountModeProvider, ActiveAccountModeProvider.class);
            Preconditions.checkBuilderRequirement(this.analytics, AuthorizationSdkAnalyticsImpl.class);
            Preconditions.checkBuilderRequirement(this.logger, Logger.class);
            Preconditions.checkBuilderRequirement(this.accountManager, AccountManager.class);
            Preconditions.checkBuilderRequirement(this.deviceInfo, DeviceInfo.class);
            Preconditions.checkBuilderRequirement(this.advertisingIdProvider, AdvertisingIdProvider.class);
            // The client key is checked by its type alone, so the failure names String rather than
            // the client key.
            Preconditions.checkBuilderRequirement(this.clientKey, String.class);
            Preconditions.checkBuilderRequirement(this.externalPlatformData, ExternalPlatformData.class);
            // All three Secrets checks name Secrets.class. A failure here does not say whether the
            // Yahoo, Yandex or mail value is the one missing; the check order only shows that
            // every check above it passed.
            Preconditions.checkBuilderRequirement(this.yahooSecrets, Secrets.class);
            Preconditions.checkBuilderRequirement(this.yandexSecrets, Secrets.class);
            Preconditions.checkBuilderRequirement(this.mailSecrets, Secrets.class);
            // Module objects are created anew on every build. Two components built from the same
            // Builder share the host's objects but no module instances. The argument list must
            // match the component constructor's parameter order exactly. Because the three Secrets
            // values sit side by side, swapping two of them would still compile.
            return new AuthorizeSdkComponentImpl(new AuthorizeModule(), new NetworkModule(), new CustomServerModule(), new PikachuCaptchaModule(), new SecondFactorModule(), new PlatformModule(), new ImageLoadModule(), new YahooModule(), new YandexModule(), this.context, this.okHttpClient, this.cookieStore, this.accountModeProvider, this.analytics, this.logger, this.accountManager, this.deviceInfo, this.advertisingIdProvider, this.clientKey, this.externalPlatformData, this.yahooSecrets, this.yandexSecrets, this.mailSecrets);
        }

        @Override
        public Builder setAccountManager(AccountManager accountManager) {
            this.accountManager = Preconditions.checkNotNull(accountManager);
            return this;
        }

        @Override
        public Builder setAccountModeProvider(ActiveAccountModeProvider accountModeProvider) {
            this.accountModeProvider = Preconditions.checkNotNull(accountModeProvider);
            return this;
        }

        @Override
        public Builder setAdvertisingIdProvider(AdvertisingIdProvider advertisingIdProvider) {
            this.advertisingIdProvider = Preconditions.checkNotNull(advertisingIdProvider);
            return this;
        }

        @Override
        public Builder setAnalytics(AuthorizationSdkAnalyticsImpl analytics) {
            this.analytics = Preconditions.checkNotNull(analytics);
            return this;
        }

        @Override
        public Builder setClientKey(String clientKey) {
            this.clientKey = Preconditions.checkNotNull(clientKey);
            return this;
        }

        @Override
        public Builder setContext(Context context) {
            this.context = Preconditions.checkNotNull(context);
            return this;
        }

        @Override
        public Builder setDeviceInfo(DeviceInfo deviceInfo) {
            this.deviceInfo = Preconditions.checkNotNull(deviceInfo);
            return this;
        }

        @Override
        public Builder setOkHttpClient(OkHttpClient okHttpClient) {
            this.okHttpClient = Preconditions.checkNotNull(okHttpClient);
            return this;
        }

        @Override
        public Builder setExternalPlatformData(ExternalPlatformData externalPlatformData) {
            this.externalPlatformData = Preconditions.checkNotNull(externalPlatformData);
            return this;
        }

        @Override
        public Builder setLogger(Logger logger) {
            this.logger = Preconditions.checkNotNull(logger);
            return this;
        }

        @Override
        public Builder setMailSecrets(Secrets mailSecrets) {
            this.mailSecrets = Preconditions.checkNotNull(mailSecrets);
            return this;
        }

        // The cookie store is optional, so it is neither null-checked here nor required in build().
        @Override
        public Builder setCookieStore(TsaCookieStore cookieStore) {
            // With no Preconditions.checkNotNull call here, a null argument is stored as is and simply leaves
            // the field null.
            this.cookieStore = cookieStore;
            return this;
        }
    }

    /**
     * Holds one Provider field per node of the graph. The fields use the raw Provider type, so
     * each accessor casts what get() returns to the factory interface the component declares.
     */
    private static final class AuthorizeSdkComponentImpl implements AuthorizeSdkComponent {
        private final AuthorizeSdkComponentImpl self = this;
        /**
         * Logger and analytics are also kept as plain references because injectAuthActivity hands
         * them straight to the activity instead of going through a provider.
         */
        private final Logger logger;
        private final AuthorizationSdkAnalyticsImpl analytics;
        /**
         * Every Provider field is assigned only during the constructor's two initialize passes. A
         * factory created before one of its input fields is assigned would receive null for that
         * input, because create() takes the field's current value.
         */
        private Provider viewModelDispatcher;
        private Provider logFilter;
        private Provider loggerProvider;
        private Provider internalLogger;
        private Provider analyticsProvider;
        private Provider ioDispatcher;
        private Provider jsonConvertFactory;
        private Provider okHttpClientProvider;
        private Provider logInterceptor;
        private Provider retryInterceptor;
        private Provider contextProvider;
        private Provider accountManagerProvider;
        private Provider googleAccountProvider;
        private Provider deviceIdProvider;
        private Provider deviceInfoHolder;
        private Provider deviceInfoProvider;
        private Provider advertisingIdHolder;
        private Provider externalPlatformDataProvider;
        private Provider platformParams;
        private Provider clientKeyProvider;
        private Provider userAgent;
        private Provider platformParamsInterceptor;
        private Provider mailOkHttpClient;
        private Provider baseAuthHostProvider;
        private Provider baseAuthRetrofit;
        private Provider commonAuthMailApi;
        private Provider authDelegate;
        private Provider commonAuthorizationRepository;
        private Provider baseMailApi;
        private Provider externalAccMailAuthRepository;
        private Provider authInteractor;
        private Provider requestMapper;
        private Provider stringResolver;
        /**
         * The concrete view model factory fields are read only while initializing, where each is
         * wrapped by its matching createFactoryProvider call; the wrapped Provider next to it is
         * what the accessors use.
         */
        private AuthViewModel_Factory authViewModelFactory;
        private Provider authViewModelProvider;
        private Provider imageLoadClient;
        private Provider imageLoadRetrofit;
        private Provider imageLoadApi;
        private Provider avatarLoadUseCase;
        private Provider domainUtils;
        private Provider statusNavBarHelper;
        private PasswordViewModel_Factory passwordViewModelFactory;
        private Provider passwordViewModelProvider;
        private WebCaptchaComposeViewModel_Factory webCaptchaViewModelFactory;
        private Provider webCaptchaViewModelProvider;
        private OneTimeCodeViewModel_Factory oneTimeCodeViewModelFactory;
        private Provider oneTimeCodeViewModelProvider;
        private GoogleNativeViewModel_Factory googleNativeViewModelFactory;
        private Provider googleNativeViewModelProvider;
        private Provider tsaCookieStoreProvider;
        private Provider secondStepRepository;
        private Provider secondStepInteractor;
        private Provider criticalAuthRequests;
        private Provider secondFactorWebClient;
        private SecondStepViewModel_Factory secondStepViewModelFactory;
        private Provider secondStepViewModelProvider;
        private ExternalAccMigrationViewModel_Factory externalAccMigrationViewModelFactory;
        private Provider externalAccMigrationViewModelProvider;
        private Provider yahooSecretsProvider;
        private Provider languageParam;
        private Provider yahooRedirectUri;
        private Provider yahooAccMailAuthRepository;
        private Provider externalOkHttpClient;
        private Provider yahooRetrofit;
        private Provider yahooApi;
        private Provider yahooRepository;
        private Provider yahooInteractorFactory;
        private YahooViewModel_Factory yahooViewModelFactory;
        private Provider yahooViewModelProvider;
        private Provider filesDir;
        private Provider authUrlResponseMapper;
        private Provider yandexAuthUrlRemoteSource;
        private Provider yandexSecretsProvider;
        private Provider yandexMapper;
        private Provider yandexAccMailAuthRepository;
        private Provider yandexRetrofit;
        private Provider yandexApi;
        private Provider yandexRemoteSource;
        private Provider yandexRepository;
        private Provider yandexInteractorFactory;
        private Provider loadingDelegate;
        private Provider networkErrorDelegate;
        private YandexViewModel_Factory yandexViewModelFactory;
        private Provider yandexAssistedFactoryProvider;
        private YandexHelpViewModel_Factory yandexHelpViewModelFactory;
        private Provider yandexHelpViewModelProvider;
        private Provider outlookInteractorFactory;
        private OutlookViewModel_Factory outlookViewModelFactory;
        private Provider outlookViewModelProvider;
        private QrAuthViewModel_Factory qrAuthViewModelFactory;
        private Provider qrAuthViewModelProvider;
        private Provider imapCustomServerMailApi;
        private Provider accountModeProviderHolder;
        private Provider imapCustomServerUseCase;
        private Provider serverParamsErrorsVmDelegate;
        private Provider pikachuMailOkHttpClient;
        private Provider pikachuRetrofit;
        private Provider pikachuCaptchaApi;
        private Provider pikachuUseCase;
        private Provider pikachuCaptchaVmDelegate;
        private CustomServerViewModel_Factory customServerViewModelFactory;
        private Provider customServerViewModelProvider;

        /**
         * Receives the fresh modules and every host object from build(), in the same order build()
         * passes them.
         */
        private AuthorizeSdkComponentImpl(AuthorizeModule authorizeModuleParam,
                NetworkModule networkModuleParam, CustomServerModule customServerModuleParam,
                PikachuCaptchaModule pikachuCaptchaModuleParam,
                SecondFactorModule secondFactorModuleParam, PlatformModule platformModuleParam,
                ImageLoadModule imageLoadModuleParam, YahooModule yahooModuleParam,
                YandexModule yandexModuleParam, Context contextParam, OkHttpClient okHttpClientParam,
                TsaCookieStore tsaCookieStoreParam, ActiveAccountModeProvider accountModeProviderParam,
                AuthorizationSdkAnalyticsImpl authorizationSdkAnalyticsImplParam,
                Logger loggerParam, AccountManager accountManagerParam, DeviceInfo deviceInfoParam,
                AdvertisingIdProvider advertisingIdProviderParam, String clientKeyParam,
                ExternalPlatformData externalPlatformDataParam, Secrets yahooSecretsParam,
                Secrets yandexSecretsParam, Secrets mailSecretsParam) {
            // Stored before the initialize passes run, though neither pass reads these two fields;
            // only injectAuthActivity does.
            this.logger = loggerParam;
            this.analytics = authorizationSdkAnalyticsImplParam;
            // First pass: creates every provider except the custom server view model factory and
            // its wrapper.
            initialize(authorizeModuleParam, networkModuleParam, customServerModuleParam, pikachuCaptchaModuleParam, secondFactorModuleParam, platformModuleParam, imageLoadModuleParam, yahooModuleParam, yandexModuleParam, contextParam, okHttpClientParam, tsaCookieStoreParam, accountModeProviderParam, authorizationSdkAnalyticsImplParam, loggerParam, accountManagerParam, deviceInfoParam, advertisingIdProviderParam, clientKeyParam, externalPlatformDataParam, yahooSecretsParam, yandexSecretsParam, mailSecretsParam);
            // Must follow initialize. This pass reads imapCustomServerUseCase,
            // serverParamsErrorsVmDelegate and pikachuCaptchaVmDelegate, which the first pass
            // assigns, so swapping the two calls would hand null inputs to the custom server
            // factory.
            initialize2(authorizeModuleParam, networkModuleParam, customServerModuleParam, pikachuCaptchaModuleParam, secondFactorModuleParam, platformModuleParam, imageLoadModuleParam, yahooModuleParam, yandexModuleParam, contextParam, okHttpClientParam, tsaCookieStoreParam, accountModeProviderParam, authorizationSdkAnalyticsImplParam, loggerParam, accountManagerParam, deviceInfoParam, advertisingIdProviderParam, clientKeyParam, externalPlatformDataParam, yahooSecretsParam, yandexSecretsParam, mailSecretsParam);
        }

        /**
         * Builds providers top-down in dependency order: each line reads only fields already
         * assigned above it. When adding or moving a line, keep it below every provider it passes
         * in.
         */
        private void initialize(final AuthorizeModule authorizeModuleParam,
                final NetworkModule networkModuleParam,
                final CustomServerModule customServerModuleParam,
                final PikachuCaptchaModule pikachuCaptchaModuleParam,
                final SecondFactorModule secondFactorModuleParam,
                final PlatformModule platformModuleParam,
                final ImageLoadModule imageLoadModuleParam, final YahooModule yahooModuleParam,
                final YandexModule yandexModuleParam, final Context contextParam,
                final OkHttpClient okHttpClientParam,
                final TsaCookieStore tsaCookieStoreParam,
                final ActiveAccountModeProvider accountModeProviderParam,
                final AuthorizationSdkAnalyticsImpl authorizationSdkAnalyticsImplParam,
                final Logger loggerParam, final AccountManager accountManagerParam,
                final DeviceInfo deviceInfoParam,
                final AdvertisingIdProvider advertisingIdProviderParam,
                final String clientKeyParam,
                final ExternalPlatformData externalPlatformDataParam,
                final Secrets yahooSecretsParam, final Secrets yandexSecretsParam,
                final Secrets mailSecretsParam) {
            // The view model dispatcher comes straight from AuthorizeModule with no inputs and is
            // passed to every view model factory except Yandex's, which also takes it, and the
            // custom server one, which takes both dispatchers.
            this.viewModelDispatcher = AuthorizeModule_ProvideViewModelDispatcherFactory.create(authorizeModuleParam);
            // Host objects enter the graph by passing through InstanceFactory.create, and the resulting
            // Provider fields are handed to factories wherever that object is needed.
            this.loggerProvider = InstanceFactory.create(loggerParam);
            this.logFilter = NetworkModule_ProvidesLogFilterFactory.create(networkModuleParam);
            // internalLogger combines the host logger with the network module's log filter. The
            // network, image, Yahoo, Yandex, Outlook, password, auth and custom server paths take
            // internalLogger. The captcha, one-time code, Google, second step, migration and QR
            // view models, and the platform providers, take the raw loggerProvider instead.
            this.internalLogger = AuthorizeModule_ProvideInternalLoggerFactory.create(authorizeModuleParam, this.loggerProvider, this.logFilter);
            this.analyticsProvider = InstanceFactory.create(authorizationSdkAnalyticsImplParam);
            // The io dispatcher feeds the auth repositories, the password and Google view models,
            // the captcha delegate and the custom server view model.
            this.ioDispatcher = AuthorizeModule_ProvideIoDispatcherFactory.create(authorizeModuleParam);
            // The JSON converter is wrapped with DoubleCheck.provider. So are the Google account, device
            // id, device info and platform params providers and every OkHttp client provider; all
            // other factories are passed on unwrapped.
            this.jsonConvertFactory = DoubleCheck.provider(NetworkModule_ProvideJsonConvertFactoryFactory.create(networkModuleParam));
            this.okHttpClientProvider = InstanceFactory.create(okHttpClientParam);
            // Both interceptors log through internalLogger, and the retry interceptor additionally
            // takes the analytics provider.
            this.logInterceptor = NetworkModule_ProvidesLogInterceptorFactory.create(networkModuleParam, this.internalLogger);
            this.retryInterceptor = NetworkModule_ProvidesRetryInterceptorFactory.create(networkModuleParam, this.internalLogger, this.analyticsProvider);
            this.contextProvider = InstanceFactory.create(contextParam);
            this.accountManagerProvider = InstanceFactory.create(accountManagerParam);
            // The device id provider takes the Google account provider, which in turn takes the
            // AccountManager provider, so these lines must stay in this order.
            this.googleAccountProvider = DoubleCheck.provider(PlatformModule_ProvidesGoogleAccountProviderFactory.create(platformModuleParam, this.loggerProvider, this.accountManagerProvider));
            this.deviceIdProvider = DoubleCheck.provider(PlatformModule_ProvidesDeviceIdProviderFactory.create(platformModuleParam, this.loggerProvider, this.contextProvider, this.googleAccountProvider));
            this.deviceInfoHolder = InstanceFactory.create(deviceInfoParam);
            // Combines the context with the host's DeviceInfo. The result is used both by
            // platformParams and, later, by the Yandex view model factory.
            this.deviceInfoProvider = DoubleCheck.provider(PlatformModule_ProvidesDeviceInfoFactory.create(platformModuleParam, this.contextProvider, this.deviceInfoHolder));
            this.advertisingIdHolder = InstanceFactory.create(advertisingIdProviderParam);
            this.externalPlatformDataProvider = InstanceFactory.create(externalPlatformDataParam);
            // Gathers device id, device info, the advertising id provider and external platform
            // data into one provider. platformParamsInterceptor then joins it with the context,
            // the client key and the user agent.
            this.platformParams = DoubleCheck.provider(PlatformModule_ProvidePlatformParamsFactory.create(platformModuleParam, this.deviceIdProvider, this.deviceInfoProvider, this.advertisingIdHolder, this.externalPlatformDataProvider));
            this.clientKeyProvider = InstanceFactory.create(clientKeyParam);
            // userAgent is built from context and internalLogger without DoubleCheck.provider. It feeds
            // both the platform params interceptor and the avatar loading use case.
            this.userAgent = PlatformModule_ProvidesUserAgentFactory.create(platformModuleParam, this.contextProvider, this.internalLogger);
            this.platformParamsInterceptor = NetworkModule_ProvidesPlatformParamsInterceptorFactory.create(networkModuleParam, this.contextProvider, this.platformParams, this.clientKeyProvider, this.userAgent);
            // The main mail client starts from the host's OkHttpClient and adds log, retry and
            // platform params interceptors. By comparison, externalOkHttpClient gets log and retry
            // only, pikachuMailOkHttpClient gets log and platform params only, and imageLoadClient
            // gets log only. This is the only client given all three.
            this.mailOkHttpClient = DoubleCheck.provider(NetworkModule_ProvideMailOkHttpClientFactory.create(networkModuleParam, this.internalLogger, this.okHttpClientProvider, this.logInterceptor, this.retryInterceptor, this.platformParamsInterceptor));
            // The auth host provider reads from the context and logs through the raw host logger.
            this.baseAuthHostProvider = NetworkModule_ProvideBaseAuthHostProviderFactory.create(networkModuleParam, this.contextProvider, this.loggerProvider);
            // Joins the JSON converter, the main mail client and the auth host provider.
            // commonAuthMailApi, baseMailApi and imapCustomServerMailApi are all created from this
            // one Retrofit provider, so they share its host and client setup.
            this.baseAuthRetrofit = NetworkModule_ProvideBaseAuthRetrofitFactory.create(networkModuleParam, this.jsonConvertFactory, this.mailOkHttpClient, this.baseAuthHostProvider, this.internalLogger);
            this.commonAuthMailApi = NetworkModule_ProvideCommonAuthMailApiFactory.create(networkModuleParam, this.baseAuthRetrofit);
            // A single authDelegate provider, built from analytics, context and internalLogger, is
            // passed to both authorization repositories below.
            this.authDelegate = AuthDelegate_Factory.create(this.analyticsProvider, this.contextProvider, this.internalLogger);
            this.commonAuthorizationRepository = CommonAuthorizationRepository_Factory.create(this.ioDispatcher, this.commonAuthMailApi, this.authDelegate);
            this.baseMailApi = NetworkModule_ProvideBaseMailApiFactory.create(networkModuleParam, this.baseAuthRetrofit);
            // baseMailApi feeds this repository and, further down, the Yahoo mail-side repository
            // and the Yandex auth URL source.
            this.externalAccMailAuthRepository = ExternalAccMailAuthorizationRepository_Factory.create(this.ioDispatcher, this.baseMailApi, this.authDelegate);
            // The only consumer of the two repositories. It reaches the screen through
            // authViewModelFactory, which AuthActivity receives via inject.
            this.authInteractor = AuthInteractor_Factory.create(this.commonAuthorizationRepository, this.externalAccMailAuthRepository);
            // The request mapper takes only analytics and is used only by the auth view model
            // factory.
            this.requestMapper = RequestMapper_Factory.create(this.analyticsProvider);
            this.stringResolver = AuthorizeModule_ProvideStringResolverFactory.create(authorizeModuleParam, this.contextProvider);
            // Each screen follows the same two steps: create the concrete view model factory from
            // its providers, then wrap it with the matching createFactoryProvider. The wrapped
            // Provider is what accessors and injection call get() on.
            this.authViewModelFactory = AuthViewModel_Factory.create(this.viewModelDispatcher, this.internalLogger, this.analyticsProvider, this.authInteractor, this.requestMapper, this.stringResolver);
            this.authViewModelProvider = AuthViewModel_Factory_Impl.createFactoryProvider(this.authViewModelFactory);
            // The image client also starts from the host's OkHttpClient but adds only the log
            // interceptor, so image requests carry neither retry nor platform params handling from
            // this graph.
            this.imageLoadClient = DoubleCheck.provider(ImageLoadModule_ProvideImageLoadClientFactory.create(imageLoadModuleParam, this.internalLogger, this.okHttpClientProvider, this.logInterceptor));
            this.imageLoadRetrofit = ImageLoadModule_ProvideImageLoadRetrofitFactory.create(imageLoadModuleParam, this.contextProvider, this.imageLoadClient);
            this.imageLoadApi = ImageLoadModule_ProvideImageLoadApiFactory.create(imageLoadModuleParam, this.imageLoadRetrofit);
            // The avatar use case joins the image API with userAgent, stringResolver and
            // internalLogger. Only the password view model factory takes it.
            this.avatarLoadUseCase = ImageLoadModule_ProvideAvatarLoadUseCaseFactory.create(imageLoadModuleParam, this.imageLoadApi, this.userAgent, this.stringResolver, this.internalLogger);
            // domainUtils has no inputs and is used only by the password view model factory.
            this.domainUtils = AuthorizeModule_ProvideDomainUtilsFactory.create(authorizeModuleParam);
            // statusNavBarHelper, built from AuthorizeModule alone, is passed to every view model
            // factory except auth and QR.
            this.statusNavBarHelper = AuthorizeModule_ProvideStatusNavBarHelperFactory.create(authorizeModuleParam);
            // The password screen takes both dispatchers, the avatar use case, domainUtils and
            // statusNavBarHelper, so it depends on the image loading chain above.
            this.passwordViewModelFactory = PasswordViewModel_Factory.create(this.viewModelDispatcher, this.ioDispatcher, this.avatarLoadUseCase, this.internalLogger, this.stringResolver, this.domainUtils, this.statusNavBarHelper);
            this.passwordViewModelProvider = PasswordViewModel_Factory_Impl.createFactoryProvider(this.passwordViewModelFactory);
            // The web captcha view model needs no network providers: only the dispatcher, raw
            // logger, status bar helper and analytics.
            this.webCaptchaViewModelFactory = WebCaptchaComposeViewModel_Factory.create(this.viewModelDispatcher, this.loggerProvider, this.statusNavBarHelper, this.analyticsProvider);
            this.webCaptchaViewModelProvider = WebCaptchaComposeViewModel_Factory_Impl.createFactoryProvider(this.webCaptchaViewModelFactory);
            this.oneTimeCodeViewModelFactory = OneTimeCodeViewModel_Factory.create(this.viewModelDispatcher, this.loggerProvider, this.statusNavBarHelper, this.stringResolver, this.analyticsProvider);
            this.oneTimeCodeViewModelProvider = OneTimeCodeViewModel_Factory_Impl.createFactoryProvider(this.oneTimeCodeViewModelFactory);
            // The Google view model takes the context directly alongside both dispatchers, but
            // none of the Google account or AccountManager providers built earlier.
            this.googleNativeViewModelFactory = GoogleNativeViewModel_Factory.create(this.viewModelDispatcher, this.ioDispatcher, this.loggerProvider, this.contextProvider, this.stringResolver, this.analyticsProvider);
            this.googleNativeViewModelProvider = GoogleNativeViewModel_Factory_Impl.createFactoryProvider(this.googleNativeViewModelFactory);
            // The cookie store is the one host object passed through InstanceFactory.createNullable rather
            // than InstanceFactory.create.
            this.tsaCookieStoreProvider = InstanceFactory.createNullable(tsaCookieStoreParam);
            // Combines context with the cookie store provider. The second step view model reaches
            // it only through secondStepInteractor, which AuthorizeModule builds from it.
            this.secondStepRepository = SecondStepRepository_Factory.create(this.contextProvider, this.tsaCookieStoreProvider);
            this.secondStepInteractor = AuthorizeModule_ProvideSecondStepInteractorFactory.create(authorizeModuleParam, this.secondStepRepository);
            this.criticalAuthRequests = CriticalAuthRequests_Factory.create(this.stringResolver);
            // The web client built here joins the raw logger with criticalAuthRequests, which is
            // derived from stringResolver. The second step view model takes it as its last input.
            this.secondFactorWebClient = SecondFactorModule_ProvideWebClientFactory.create(secondFactorModuleParam, this.loggerProvider, this.criticalAuthRequests);
            this.secondStepViewModelFactory = SecondStepViewModel_Factory.create(this.viewModelDispatcher, this.loggerProvider, this.secondStepInteractor, this.analyticsProvider, this.statusNavBarHelper, this.stringResolver, this.secondFactorWebClient);
            this.secondStepViewModelProvider = SecondStepViewModel_Factory_Impl.createFactoryProvider(this.secondStepViewModelFactory);
            // The migration view model takes only UI-side providers; none of the account
            // repositories is passed in.
            this.externalAccMigrationViewModelFactory = ExternalAccMigrationViewModel_Factory.create(this.viewModelDispatcher, this.loggerProvider, this.analyticsProvider, this.statusNavBarHelper, this.stringResolver);
            this.externalAccMigrationViewModelProvider = ExternalAccMigrationViewModel_Factory_Impl.createFactoryProvider(this.externalAccMigrationViewModelFactory);
            // Starts the Yahoo chain. Redirect URI and baseMailApi feed the mail-side repository,
            // while externalOkHttpClient feeds yahooRetrofit, yahooApi and yahooRepository. The
            // interactor factory then joins both repositories with the Yahoo secrets and language
            // parameter.
            this.yahooSecretsProvider = InstanceFactory.create(yahooSecretsParam);
            // The language parameter is derived from the context and is read only by the Yahoo
            // interactor factory.
            this.languageParam = PlatformModule_ProvidesLanguageParamFactory.create(platformModuleParam, this.contextProvider);
            this.yahooRedirectUri = YahooModule_ProvideYahooRedirectUriFactory.create(yahooModuleParam, this.contextProvider);
            this.yahooAccMailAuthRepository = YahooAccMailAuthRepository_Factory.create(this.yahooRedirectUri, this.baseMailApi);
            // Created inside the Yahoo block but also used by yandexRetrofit further down, so it
            // must stay above both. It is the host client plus log and retry interceptors, without
            // platform params.
            this.externalOkHttpClient = DoubleCheck.provider(NetworkModule_ProvideExternalOkHttpClientFactory.create(networkModuleParam, this.internalLogger, this.okHttpClientProvider, this.logInterceptor, this.retryInterceptor));
            // Yahoo's Retrofit provider shares the JSON converter with the mail Retrofit but uses
            // the external client instead of the mail client.
            this.yahooRetrofit = YahooModule_ProvideYahooRetrofitFactory.create(yahooModuleParam, this.contextProvider, this.jsonConvertFactory, this.externalOkHttpClient);
            this.yahooApi = YahooModule_ProvideYahooApiFactory.create(yahooModuleParam, this.yahooRetrofit);
            this.yahooRepository = YahooRepository_Factory.create(this.yahooApi);
            // The interactor factory is the only place the Yahoo secrets provider is read.
            this.yahooInteractorFactory = YahooModule_ProvideInteractorFactoryFactory.create(yahooModuleParam, this.yahooSecretsProvider, this.languageParam, this.yahooAccMailAuthRepository, this.yahooRepository);
            // The Yahoo view model receives the interactor factory rather than an interactor,
            // along with context, status bar helper, analytics and stringResolver.
            this.yahooViewModelFactory = YahooViewModel_Factory.create(this.viewModelDispatcher, this.yahooInteractorFactory, this.internalLogger, this.contextProvider, this.statusNavBarHelper, this.analyticsProvider, this.stringResolver);
            this.yahooViewModelProvider = YahooViewModel_Factory_Impl.createFactoryProvider(this.yahooViewModelFactory);
            // filesDir is derived from the context and is read only by the Yandex view model
            // factory.
            this.filesDir = NetworkModule_ProvideFilesDirFactory.create(networkModuleParam, this.contextProvider);
            this.authUrlResponseMapper = NetworkModule_ProvideAuthUrlResponseMapperFactory.create(networkModuleParam);
            // The Yandex auth URL source goes through baseMailApi, so it uses the mail client and
            // auth host, and maps responses with authUrlResponseMapper.
            this.yandexAuthUrlRemoteSource = YandexAuthUrlRemoteSource_Factory.create(this.baseMailApi, this.authUrlResponseMapper);
            this.yandexSecretsProvider = InstanceFactory.create(yandexSecretsParam);
            // yandexMapper is built from the Yandex secrets and shared by both Yandex
            // repositories: the mail-side one via yandexAuthUrlRemoteSource, and the API-side one
            // via yandexRemoteSource.
            this.yandexMapper = YandexMapper_Factory.create(this.yandexSecretsProvider);
            this.yandexAccMailAuthRepository = YandexAccMailAuthRepository_Factory.create(this.yandexAuthUrlRemoteSource, this.yandexMapper);
            // Unlike yahooRetrofit, the Yandex Retrofit factory also takes internalLogger.
            this.yandexRetrofit = YandexModule_ProvideYandexRetrofitFactory.create(yandexModuleParam, this.contextProvider, this.jsonConvertFactory, this.externalOkHttpClient, this.internalLogger);
            this.yandexApi = YandexModule_ProvideYandexApiFactory.create(yandexModuleParam, this.yandexRetrofit);
            this.yandexRemoteSource = YandexRemoteSource_Factory.create(this.yandexApi);
            this.yandexRepository = YandexRepository_Factory.create(this.yandexRemoteSource, this.yandexMapper);
            // The interactor factory combines the mail-side and API-side Yandex repositories and
            // is passed only to the Yandex view model factory.
            this.yandexInteractorFactory = YandexInteractorFactory_Factory.create(this.yandexAccMailAuthRepository, this.yandexRepository);
            // loadingDelegate and networkErrorDelegate come from AuthorizeModule with no inputs
            // and are used only by the Yandex view model factory.
            this.loadingDelegate = AuthorizeModule_ProvideLoadingDelegateFactory.create(authorizeModuleParam);
            this.networkErrorDelegate = AuthorizeModule_ProvideNetworkErrorDelegateFactory.create(authorizeModuleParam);
            // analyticsProvider appears twice in this call, so both parameters receive the same
            // AuthorizationSdkAnalyticsImpl. Among view model factories, this is the only one that
            // takes deviceInfoProvider and filesDir.
            this.yandexViewModelFactory = YandexViewModel_Factory.create(this.stringResolver, this.viewModelDispatcher, this.statusNavBarHelper, this.deviceInfoProvider, this.analyticsProvider, this.analyticsProvider, this.filesDir, this.yandexInteractorFactory, this.internalLogger, this.loadingDelegate, this.networkErrorDelegate);
            // Yandex is exposed through YandexAssistedFactory rather than a nested Factory
            // interface, so its accessor casts to that type.
            this.yandexAssistedFactoryProvider = YandexAssistedFactory_Impl.createFactoryProvider(this.yandexViewModelFactory);
            // The Yandex help view model takes no Yandex network providers: only the dispatcher,
            // status bar helper, analytics and internalLogger.
            this.yandexHelpViewModelFactory = YandexHelpViewModel_Factory.create(this.viewModelDispatcher, this.statusNavBarHelper, this.analyticsProvider, this.internalLogger);
            this.yandexHelpViewModelProvider = YandexHelpViewModel_Factory_Impl.createFactoryProvider(this.yandexHelpViewModelFactory);
            // The Outlook interactor factory needs only the context. As a result, the Outlook view
            // model factory uses none of the network or Retrofit providers built above.
            this.outlookInteractorFactory = OutlookInteractor_Factory_Factory.create(this.contextProvider);
            this.outlookViewModelFactory = OutlookViewModel_Factory.create(this.viewModelDispatcher, this.outlookInteractorFactory, this.internalLogger, this.statusNavBarHelper, this.analyticsProvider, this.stringResolver);
            this.outlookViewModelProvider = OutlookViewModel_Factory_Impl.createFactoryProvider(this.outlookViewModelFactory);
            // QR is the smallest screen: just the view model dispatcher and the raw logger.
            this.qrAuthViewModelFactory = QrAuthViewModel_Factory.create(this.viewModelDispatcher, this.loggerProvider);
            this.qrAuthViewModelProvider = QrAuthViewModel_Factory_Impl.createFactoryProvider(this.qrAuthViewModelFactory);
            // The custom server API reuses baseAuthRetrofit, so it goes through the main mail
            // client with all three interceptors.
            this.imapCustomServerMailApi = CustomServerModule_ProvideImapCustomServerMailApiFactory.create(customServerModuleParam, this.baseAuthRetrofit);
            this.accountModeProviderHolder = InstanceFactory.create(accountModeProviderParam);
            // The use case joins that API with the host's ActiveAccountModeProvider and
            // stringResolver; the account mode provider enters the graph only here.
            this.imapCustomServerUseCase = CustomServerModule_ProvideImapCustomServerUseCaseFactory.create(customServerModuleParam, this.imapCustomServerMailApi, this.accountModeProviderHolder, this.stringResolver);
            // The server parameter errors delegate takes only the view model dispatcher and is
            // read in initialize2.
            this.serverParamsErrorsVmDelegate = CustomServerModule_ProvideServerParamsErrorsVmDelegateFactory.create(customServerModuleParam, this.viewModelDispatcher);
            // The captcha client for the custom server flow adds log and platform params
            // interceptors to the host client but not the retry interceptor.
            this.pikachuMailOkHttpClient = DoubleCheck.provider(PikachuCaptchaModule_ProvideMailOkHttpClientFactory.create(pikachuCaptchaModuleParam, this.internalLogger, this.okHttpClientProvider, this.logInterceptor, this.platformParamsInterceptor));
            // The captcha Retrofit uses its own client and takes the context, but not the shared
            // JSON converter.
            this.pikachuRetrofit = PikachuCaptchaModule_ProvidePikachuCaptchaRetrofitFactory.create(pikachuCaptchaModuleParam, this.contextProvider, this.pikachuMailOkHttpClient);
            this.pikachuCaptchaApi = PikachuCaptchaModule_ProvidePikachuCaptchaApiFactory.create(pikachuCaptchaModuleParam, this.pikachuRetrofit);
            this.pikachuUseCase = PikachuCaptchaModule_ProvidePikachuUseCaseFactory.create(pikachuCaptchaModuleParam, this.stringResolver, this.pikachuCaptchaApi);
            // The captcha use case is wrapped in a view model delegate that is given the io
            // dispatcher. It is built by CustomServerModule, not PikachuCaptchaModule, and read in
            // initialize2.
            this.pikachuCaptchaVmDelegate = CustomServerModule_ProvidePikachuCaptchaVmDelegateFactory.create(customServerModuleParam, this.ioDispatcher, this.pikachuUseCase);
        }

        /**
         * Second pass of wiring. It reads only fields set by initialize, so it must be called
         * after it.
         */
        @SuppressWarnings("unchecked")
        private void initialize2(final AuthorizeModule authorizeModuleParam,
                final NetworkModule networkModuleParam,
                final CustomServerModule customServerModuleParam,
                final PikachuCaptchaModule pikachuCaptchaModuleParam,
                final SecondFactorModule secondFactorModuleParam,
                final PlatformModule platformModuleParam,
                final ImageLoadModule imageLoadModuleParam, final YahooModule yahooModuleParam,
                final YandexModule yandexModuleParam, final Context contextParam,
                final OkHttpClient okHttpClientParam,
                final TsaCookieStore tsaCookieStoreParam,
                final ActiveAccountModeProvider accountModeProviderParam,
                final AuthorizationSdkAnalyticsImpl authorizationSdkAnalyticsImplParam,
                final Logger loggerParam, final AccountManager accountManagerParam,
                final DeviceInfo deviceInfoParam,
                final AdvertisingIdProvider advertisingIdProviderParam,
                final String clientKeyParam,
                final ExternalPlatformData externalPlatformDataParam,
                final Secrets yahooSecretsParam, final Secrets yandexSecretsParam,
                final Secrets mailSecretsParam) {
            // The only factory that takes both delegates from the first pass, along with both
            // dispatchers and analytics passed twice. If any of its inputs moves out of
            // initialize, it must still be assigned before this line.
            this.customServerViewModelFactory = CustomServerViewModel_Factory.create(this.analyticsProvider, this.analyticsProvider, this.viewModelDispatcher, this.ioDispatcher, this.imapCustomServerUseCase, this.stringResolver, this.serverParamsErrorsVmDelegate, this.pikachuCaptchaVmDelegate, this.statusNavBarHelper, this.internalLogger);
            // Wrapped like every other screen's factory; customServerViewModelFactory() casts what this
            // provider's get() returns.
            this.customServerViewModelProvider = CustomServerViewModel_Factory_Impl.createFactoryProvider(this.customServerViewModelFactory);
        }

        /**
         * Fills the activity's members in place and returns the same instance.
         */
        private AuthActivity injectAuthActivity(AuthActivity instance) {
            // The logger is the exact object the builder received, not the filtered
            // internalLogger.
            AuthActivity_MembersInjector.injectLogger(instance, this.logger);
            // The factory comes from authViewModelProvider.get() at injection time. The cast is
            // needed because the field is a raw Provider.
            AuthActivity_MembersInjector.injectViewModelFactory(instance, (AuthViewModel.Factory) this.authViewModelProvider.get());
            // Analytics is likewise the object passed to setAnalytics, the same one wrapped in
            // analyticsProvider.
            AuthActivity_MembersInjector.injectAnalytics(instance, this.analytics);
            return instance;
        }

        /**
         * Every accessor casts the raw provider's result to the interface the component declares.
         * A mismatch between a field and its accessor would surface only at runtime, as a
         * ClassCastException.
         */
        @Override
        public QrAuthViewModel.Factory qrAuthViewModelFactory() {
            // The QR factory carries only the dispatcher and raw logger it was built with.
            return (QrAuthViewModel.Factory) this.qrAuthViewModelProvider.get();
        }

        @Override
        public PasswordViewModel.Factory passwordViewModelFactory() {
            // The password factory depends on the avatar and image loading chain built in the
            // first pass.
            return (PasswordViewModel.Factory) this.passwordViewModelProvider.get();
        }

        @Override
        public WebCaptchaComposeViewModel.Factory webCaptchaViewModelFactory() {
            return (WebCaptchaComposeViewModel.Factory) this.webCaptchaViewModelProvider.get();
        }

        @Override
        public OneTimeCodeViewModel.Factory oneTimeCodeViewModelFactory() {
            return (OneTimeCodeViewModel.Factory) this.oneTimeCodeViewModelProvider.get();
        }

        @Override
        public GoogleNativeViewModel.Factory googleNativeViewModelFactory() {
            return (GoogleNativeViewModel.Factory) this.googleNativeViewModelProvider.get();
        }

        @Override
        public SecondStepViewModel.Factory secondStepViewModelFactory() {
            // The second step factory depends on the cookie store provider through
            // secondStepInteractor and secondStepRepository.
            return (SecondStepViewModel.Factory) this.secondStepViewModelProvider.get();
        }

        @Override
        public ExternalAccMigrationViewModel.Factory externalAccMigrationViewModelFactory() {
            return (ExternalAccMigrationViewModel.Factory) this.externalAccMigrationViewModelProvider.get();
        }

        @Override
        public YahooViewModel.Factory yahooViewModelFactory() {
            // The Yahoo factory depends on the Yahoo secrets, the external client and baseMailApi.
            return (YahooViewModel.Factory) this.yahooViewModelProvider.get();
        }

        @Override
        public YandexAssistedFactory yandexAssistedFactory() {
            // Cast to YandexAssistedFactory, matching the provider created by
            // YandexAssistedFactory_Impl.
            return (YandexAssistedFactory) this.yandexAssistedFactoryProvider.get();
        }

        @Override
        public YandexHelpViewModel.Factory yandexHelpViewModelFactory() {
            return (YandexHelpViewModel.Factory) this.yandexHelpViewModelProvider.get();
        }

        @Override
        public OutlookViewModel.Factory outlookViewModelFactory() {
            // The Outlook factory depends only on context and UI-side providers, not on any HTTP
            // client.
            return (OutlookViewModel.Factory) this.outlookViewModelProvider.get();
        }

        @Override
        public CustomServerViewModel.Factory customServerViewModelFactory() {
            // The only accessor whose provider is assigned in initialize2; it is still ready here
            // because the constructor runs both passes.
            return (CustomServerViewModel.Factory) this.customServerViewModelProvider.get();
        }

        /**
         * The entry point AuthActivity uses to receive its logger, auth view model factory and
         * analytics.
         */
        @Override
        public void inject(AuthActivity activity) {
            // The returned instance is ignored because the activity is modified in place.
            injectAuthActivity(activity);
        }
    }
}
