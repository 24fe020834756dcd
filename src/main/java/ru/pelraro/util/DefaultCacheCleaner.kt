/*
 * Implements AppCacheCleaner, holding an image loader repository and an account manager wrapper as
 * private fields.
 */
package ru.pelraro.util

import ru.pelraro.auth.AccountManagerWrapper
import ru.pelraro.imageloader.ImageLoaderRepository

class DefaultCacheCleaner(
    private val imageLoaderRepository: ImageLoaderRepository,
    private val accountManagerWrapper: AccountManagerWrapper
) : AppCacheCleaner
