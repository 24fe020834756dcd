package ru.pelraro.authorizationsdk.feature.password.domain

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import ru.pelraro.android_utils.wrapper.Resources
import ru.pelraro.authorizationsdk.data.api.ImageLoadApi
import ru.pelraro.util.log.InternalLogger

/** The account's avatar from the mail server, or null when it has none or can't be reached. */
class AvatarLoadUseCase(
    private val api: ImageLoadApi,
    private val userAgent: String,
    private val resources: Resources,
    baseLogger: InternalLogger,
) {
    private val logger = baseLogger.createLogger("AvatarLoadUseCase")

    suspend operator fun invoke(email: String): Bitmap? = runCatching {
        api.avatar(email, userAgent).byteStream().use { BitmapFactory.decodeStream(it) }
    }.onFailure { logger.w("No avatar for $email", it) }.getOrNull()
}
