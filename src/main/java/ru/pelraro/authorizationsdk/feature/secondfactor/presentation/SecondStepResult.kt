package ru.pelraro.authorizationsdk.feature.secondfactor.presentation

import java.io.Serializable

sealed class SecondStepResult : Serializable {
    /** The second-factor page finished with the code from its redirect. */
    data class Success(val authCode: String) : SecondStepResult()
    data object BackClick : SecondStepResult()
    data object Close : SecondStepResult()
}
