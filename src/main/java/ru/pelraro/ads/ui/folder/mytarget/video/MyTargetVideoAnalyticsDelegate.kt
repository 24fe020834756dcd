/*
 * Video analytics delegate; it adds nothing to the inherited analytics delegate.
 */
package ru.pelraro.ads.ui.folder.mytarget.video

import ru.pelraro.ads.AdAnalytics
import ru.pelraro.ads.ui.folder.mytarget.AnalyticsDelegate

class MyTargetVideoAnalyticsDelegate(adAnalytics: AdAnalytics) : AnalyticsDelegate(adAnalytics)
