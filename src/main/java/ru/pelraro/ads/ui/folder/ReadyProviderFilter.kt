package ru.pelraro.ads.ui.folder

/**
 * Keeps the providers of a banner whose ads are ready.
 */
class ReadyProviderFilter(private val readyProviderCheckerFactory: ReadyProviderCheckerFactory)
