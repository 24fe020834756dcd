package ru.pelraro.ads.ui.folder.mytarget

import ru.pelraro.ads.AdAnalytics

/**
 * Sends the analytics of a shown myTarget banner.
 */
open class AnalyticsDelegate(private val adAnalytics: AdAnalytics)
