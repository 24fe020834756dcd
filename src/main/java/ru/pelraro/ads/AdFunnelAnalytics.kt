package ru.pelraro.ads

/**
 * Analytics of the ad loading funnel, sent through AdAnalytics.
 */
class AdFunnelAnalytics(private val adAnalytics: AdAnalytics)
