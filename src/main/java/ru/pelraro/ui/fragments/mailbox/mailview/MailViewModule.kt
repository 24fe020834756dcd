package ru.pelraro.ui.fragments.mailbox.mailview

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The unqualified dispatcher that the mail view's loading model runs on: Dispatchers.Default, as
 * AppStartupModule gives it to the whole graph. Only while AppStartupModule is out of the build;
 * it goes when that module comes in.
 */
@InstallIn(SingletonComponent::class)
@Module
object MailViewModule {

    @Provides
    fun provideCoroutineDispatcher(): CoroutineDispatcher = Dispatchers.Default
}
