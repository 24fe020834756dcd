package ru.pelraro.ads

import javax.inject.Inject

/**
 * The ad code's analytics sink; the ad classes hand it on.
 */
class AdAnalytics @Inject constructor()
