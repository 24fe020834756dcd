/*
 * Covers how MyTargetLoadableAdFactory maps each MyTargetType to an ad class and a slot count, and
 * how the multiformat holder shows a loaded banner and routes its taps. The second test loads a
 * banner through the repository and puts it into an ad made by AdFactoryCreator. It then binds
 * that ad to a holder inflated from the multiformat layout and records the click listener's calls
 * in order.
 */
package ru.pelraro.ads.ui.folder.mytarget

import android.app.Application
import android.net.Uri
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.pelraro.ads.AdAnalytics
import ru.pelraro.ads.AdConfiguration
import ru.pelraro.ads.AdConfigurationImpl
import ru.pelraro.ads.AdServerRule
import ru.pelraro.ads.R
import ru.pelraro.ads.di.AdModule
import ru.pelraro.ads.model.data.provider.AdProviderType.MyTargetType
import ru.pelraro.ads.model.data.provider.ExternalAdProvider
import ru.pelraro.ads.model.mytarget.MyTargetBannerCache
import ru.pelraro.ads.model.mytarget.MyTargetLoadableAdFactory
import ru.pelraro.ads.ui.BannerCustomAction
import ru.pelraro.ads.ui.BannerViewType
import ru.pelraro.ads.ui.folder.AdsShownCounter
import ru.pelraro.ads.ui.folder.holders.MultiformatHolder
import ru.pelraro.ads.ui.folder.mytarget.multiformat.MyTargetMultiformatHolder
import ru.pelraro.ads.waitUntil
import ru.pelraro.android_utils.ApplicationContext
import ru.pelraro.imageloader.ImageDownloader
import ru.pelraro.imageloader.ImageLoaderRepository

@RunWith(RobolectricTestRunner::class)
class MyTargetAdsTest {

    @get:Rule
    val server = AdServerRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val module = AdModule()
    private val logger = module.provideSnackbarLogger()

    @Test
    fun eachTypeGetsItsAdKindAndSlots() {
        // The expected kinds below hold for this configuration, with the compact carousel and the
        // carousel both on.
        val config = AdConfigurationImpl(myTargetConfig = AdConfiguration.MtConfig(compactCarousel = true, carouselEnabled = true))
        val factory = MyTargetLoadableAdFactory(app, module.provideMyTargetBannerCache(config, logger), AdFactoryCreator())
        // associateWith keeps the enum's order, so the next assertion can compare lists, which
        // checks that each ad reports the type it was made for.
        val kinds = MyTargetType.values().associateWith { factory.createAd(it, config) as MyTargetAdBase }

        assertEquals(MyTargetType.values().toList(), kinds.values.map { it.type })
        // Several types share an ad class but differ in slots: the multiformat kinds have 3,
        // except SDK_ONLY with 1, and COMBINED has 0.
        assertEquals(mapOf(
            MyTargetType.MY_TARGET to ("MyTargetBigBannerAd" to 1),
            MyTargetType.MY_TARGET_VIDEO to ("MyTargetMultiformatAd" to 3),
            MyTargetType.MY_TARGET_CAROUSEL to ("MyTargetCarouselAd" to 2),
            MyTargetType.MY_TARGET_COMBINED to ("MyTargetCombinedAd" to 0),
            MyTargetType.MY_TARGET_MULTIFORMAT to ("MyTargetMultiformatAd" to 3),
            MyTargetType.MY_TARGET_MULTIFORMAT_SDK_ONLY to ("MyTargetMultiformatAd" to 1),
            MyTargetType.MY_TARGET_MULTIFORMAT_NATIVE_HOLDER to ("MyTargetMultiformatAd" to 3),
        ), kinds.mapValues { (_, ad) -> ad::class.java.simpleName to ad.slotCount })
    }

    @Test
    fun multiformatHolderBindsTheLoadedAd() {
        val link = "https://ads.example/choices"
        server.banner(701, """{"title":"Notes","ctaText":"Open","image":"${server.image("n.png")}","adChoicesLink":"$link"}""")
        val config = AdConfigurationImpl()
        val analytics = AdAnalytics()
        val cache = module.provideMyTargetBannerCache(config, logger)
        val repository = module.provideMyTargetBannerRepository(app, config, logger,
            module.provideSavedBannerQueue(config, AdsShownCounter(), logger, analytics), cache, analytics,
            module.provideAdFunnelAnalytics(analytics), ImageLoaderRepository(app).getImageLoader(), module.provideAdLoadScope())
        // Loads by placement alone, so the banner is cached under createKey(701) rather than under
        // a folder position.
        repository.loadUniquePlacementBanner(ExternalAdProvider.MtProvider(701, MyTargetType.MY_TARGET_MULTIFORMAT), config)
        waitUntil { repository.fetchBannerFromCache(MyTargetBannerCache.createKey(701)) != null }

        val ad = AdFactoryCreator().createFactory(MyTargetType.MY_TARGET_MULTIFORMAT).createAd(ApplicationContext(app), cache, config)
        // The cached banner is handed to the ad directly, so binding needs no second load.
        ad.nativeAd = repository.fetchBannerFromCache(MyTargetBannerCache.createKey(701))
        val view = LayoutInflater.from(app).inflate(R.layout.ad_multiformat_item, null)
        val holder = BannerViewType.MY_TARGET_MULTIFORMAT.createHolder(view, config, false) as MyTargetMultiformatHolder
        val taps = mutableListOf<Any>()
        // Records taps in order: the plain click as "ad" and custom actions as themselves.
        holder.bannerClickListener = object : MultiformatHolder.ClickListener {
            override fun onAdClick() {
                taps += "ad"
            }

            override fun onCustomAction(action: BannerCustomAction) {
                taps += action
            }
        }
        // This ImageDownloader overrides nothing and relies on the interface's own methods.
        holder.bindAd(ad, object : ImageDownloader {}, ImageLoaderRepository(app).getImageLoader(), logger, AnalyticsDelegate(analytics))

        assertEquals("Notes", holder.titleView().text.toString())
        // The call-to-action tap reports an ad click. The first child of the AdChoices container
        // is the icon that reports AdChoicesClick.
        holder.ctaView().performClick()
        (holder.adChoicesContainer().getChildAt(0) as ImageView).performClick()
        assertEquals(listOf("ad", BannerCustomAction.AdChoicesClick), taps)
        // The AdChoices tap also opens the banner's adChoicesLink.
        assertEquals(Uri.parse(link), shadowOf(app).nextStartedActivity.data)
    }
}
