/*
 * Passes requests for the second-factor page address straight to the repository.
 */
package ru.pelraro.authorizationsdk.feature.secondfactor.domain

import ru.pelraro.authorizationsdk.feature.secondfactor.data.SecondStepRepository

internal class SecondStepInteractor(private val repository: SecondStepRepository) {
    fun pageUrl(login: String, token: String, type: String) = repository.pageUrl(login, token, type)
}
