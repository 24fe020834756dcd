/*
 * Carousel analytics delegate; it adds nothing to the inherited analytics delegate.
 */
package ru.pelraro.ads.ui.folder.mytarget.carousel

import ru.pelraro.ads.AdAnalytics
import ru.pelraro.ads.ui.folder.mytarget.AnalyticsDelegate

class CarouselAnalyticsDelegate(adAnalytics: AdAnalytics) : AnalyticsDelegate(adAnalytics)
