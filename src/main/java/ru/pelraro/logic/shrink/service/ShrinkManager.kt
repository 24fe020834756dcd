package ru.pelraro.logic.shrink.service

import ru.pelraro.analytics.MailAppAnalytics
import ru.pelraro.config.Configuration
import ru.pelraro.march.internal.work.WorkScheduler
import ru.pelraro.utils.TimeProvider

/** Schedules the shrink of the app's database. */
class ShrinkManager(
    private val workScheduler: WorkScheduler,
    private val analytics: MailAppAnalytics,
    private val storage: ShrinkManagerStorage,
    private val shrinkConfig: Configuration.ShrinkConfig,
    private val timeProvider: TimeProvider
)
