package ru.pelraro.authorizationsdk.feature.yandex.presentation

import java.io.Serializable

sealed class YandexResult : Serializable {
    /** The provider's tokens: firstStep is the access token, secondStep the refresh token. */
    data class Success(val firstStep: String, val secondStep: String) : YandexResult()
    data class Error(val message: String) : YandexResult()
    data object BackClick : YandexResult()
}
