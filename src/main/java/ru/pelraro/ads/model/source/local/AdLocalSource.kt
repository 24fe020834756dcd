package ru.pelraro.ads.model.source.local

import kotlinx.coroutines.CoroutineScope
import ru.pelraro.ads.AdAnalytics
import ru.pelraro.ads.AdConfiguration
import ru.pelraro.ads.model.AdDatabase
import ru.pelraro.util.log.Logger

/**
 * The banners kept on the device.
 */
class AdLocalSource(
    private val database: AdDatabase,
    private val configuration: AdConfiguration,
    private val logger: Logger,
    private val adLoadScope: CoroutineScope,
    private val analytics: AdAnalytics,
)
