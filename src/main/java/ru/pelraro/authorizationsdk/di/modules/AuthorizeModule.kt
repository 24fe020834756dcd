/*
 * The sign-in SDK's Dagger modules: their @Provides methods are the bindings whose generated
 * factories DaggerAuthorizeSdkComponent wires together.
 */
package ru.pelraro.authorizationsdk.di.modules

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.migration.DisableInstallInCheck
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import ru.pelraro.android_utils.wrapper.ContextResources
import ru.pelraro.android_utils.wrapper.Resources
import ru.pelraro.authorizationsdk.feature.common.delegates.LoadingDelegate
import ru.pelraro.authorizationsdk.feature.common.delegates.NetworkErrorDelegate
import ru.pelraro.authorizationsdk.feature.secondfactor.data.SecondStepRepository
import ru.pelraro.authorizationsdk.feature.secondfactor.domain.SecondStepInteractor
import ru.pelraro.authorizationsdk.utils.DomainUtils
import ru.pelraro.util.log.InternalLogger
import ru.pelraro.util.log.LogFilter
import ru.pelraro.util.log.Logger
import statusnavbars.StatusNavBarHelper

@Module
@DisableInstallInCheck
internal class AuthorizeModule {
    @Provides
    fun provideViewModelDispatcher(): CoroutineDispatcher = Dispatchers.Main

    @Provides
    fun provideIoDispatcher(): CoroutineDispatcher = Dispatchers.IO

    /**
     * Log lines from the SDK get the tag AuthSdk and pass through the given LogFilter before
     * reaching the host's Logger.
     */
    @Provides
    fun provideInternalLogger(logger: Logger, logFilter: LogFilter): InternalLogger =
        InternalLogger.createLogger("AuthSdk", logger, logFilter)

    /**
     * Strings and other resources are resolved through the injected context.
     */
    @Provides
    fun provideStringResolver(context: Context): Resources = ContextResources(context)

    @Provides
    fun provideDomainUtils(): DomainUtils = DomainUtils()

    @Provides
    fun provideStatusNavBarHelper(): StatusNavBarHelper = StatusNavBarHelper()

    /**
     * The interactor gets its repository from the graph, so whatever binding supplies
     * SecondStepRepository decides its data source.
     */
    @Provides
    fun provideSecondStepInteractor(repository: SecondStepRepository): SecondStepInteractor = SecondStepInteractor(repository)

    @Provides
    fun provideLoadingDelegate(): LoadingDelegate = LoadingDelegate()

    @Provides
    fun provideNetworkErrorDelegate(): NetworkErrorDelegate = NetworkErrorDelegate()
}
