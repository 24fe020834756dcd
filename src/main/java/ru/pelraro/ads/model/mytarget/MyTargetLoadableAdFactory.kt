/*
 * Builds a loadable myTarget ad by asking the creator for a factory for the given type and
 * building it with the application context, shared banner cache and configuration, then casting
 * the result to LoadableMyTargetAd.
 */
package ru.pelraro.ads.model.mytarget

import android.content.Context

import ru.pelraro.ads.AdConfiguration
import ru.pelraro.ads.model.data.provider.AdProviderType
import ru.pelraro.ads.ui.folder.mytarget.AdFactoryCreator
import ru.pelraro.android_utils.ApplicationContext

internal class MyTargetLoadableAdFactory(
    context: Context,
    private val bannerCache: MyTargetBannerCache,
    private val adFactoryCreator: AdFactoryCreator,
    private val applicationContext: ApplicationContext = ApplicationContext(context)
) {

    fun createAd(type: AdProviderType.MyTargetType, config: AdConfiguration): LoadableMyTargetAd =
        adFactoryCreator.createFactory(type).createAd(applicationContext, bannerCache, config) as LoadableMyTargetAd
}
