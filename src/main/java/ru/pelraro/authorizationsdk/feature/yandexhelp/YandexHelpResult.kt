/*
 * The two outcomes of the Yandex help screen: continue or go back.
 */
package ru.pelraro.authorizationsdk.feature.yandexhelp

import java.io.Serializable

sealed class YandexHelpResult : Serializable {
    data object Continue : YandexHelpResult()
    data object BackClick : YandexHelpResult()
}
