/*
 * Supplies the analyze-data agreement repository, and the two use cases built on it, to the
 * singleton component. The repository wraps DataManager and the application context, and both use
 * cases depend on it only through its interface.
 */
package ru.pelraro.dependencies

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import ru.pelraro.analyzeDataFromLetters.data.AnalyzeDataAgreementRepositoryImpl
import ru.pelraro.analyzeDataFromLetters.domain.repository.AnalyzeDataAgreementRepository
import ru.pelraro.analyzeDataFromLetters.domain.useCase.GetAnalyzeDataAgreementInteractor
import ru.pelraro.analyzeDataFromLetters.domain.useCase.UpdateAnalyzeDataAgreementUseCase
import ru.pelraro.logic.content.DataManager

@Module
@InstallIn(SingletonComponent::class)
object AnalyzeDataAgreementModule {

    /**
     * Unscoped, so each time the interactor or the use case is injected, this method runs again
     * and builds its own repository instance.
     */
    @Provides
    fun createRepository(dataManager: DataManager, @ApplicationContext context: Context)
    :AnalyzeDataAgreementRepository = AnalyzeDataAgreementRepositoryImpl(dataManager, context)

    @Provides
    fun provideGetInteractor(repository: AnalyzeDataAgreementRepository)
    :GetAnalyzeDataAgreementInteractor = GetAnalyzeDataAgreementInteractor(repository)

    @Provides
    fun provideUpdateUseCase(repository: AnalyzeDataAgreementRepository)
    :UpdateAnalyzeDataAgreementUseCase = UpdateAnalyzeDataAgreementUseCase(repository)
}
