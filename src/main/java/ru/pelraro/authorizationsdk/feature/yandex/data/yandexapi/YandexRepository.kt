/*
 * Exchanges a redirect's code for Yandex tokens, with the mapper building the request and reading
 * the answer.
 */
package ru.pelraro.authorizationsdk.feature.yandex.data.yandexapi

import javax.inject.Inject
import ru.pelraro.authorizationsdk.feature.common.domain.models.ExternalAuthResult
import ru.pelraro.authorizationsdk.feature.yandex.data.YandexRemoteSource
import ru.pelraro.authorizationsdk.feature.yandex.data.mappers.YandexMapper

internal class YandexRepository @Inject constructor(
    private val remoteSource: YandexRemoteSource,
    private val mapper: YandexMapper,
) {
    /**
     * Any thrown error becomes Error.Request with its message, or its simple class name when that
     * is null.
     */
    suspend fun tokens(code: String, redirectUri: String): ExternalAuthResult = runCatching {
        mapper.map(remoteSource.token(mapper.tokenFields(code, redirectUri)))
    }.getOrElse { ExternalAuthResult.Error.Request(it.message ?: it.javaClass.simpleName) }
}
