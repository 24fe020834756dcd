package ru.pelraro.ads

/**
 * The settings of the ad-free subscription.
 */
class SubscriptionConfig
