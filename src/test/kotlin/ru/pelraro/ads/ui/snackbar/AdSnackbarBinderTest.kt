/*
 * Tests AdSnackbarBinder, which after reload() builds the ad view shown once a letter is sent. The
 * binder is assembled as AdModule does it for the app. The send_mail_ad switch turns the place on,
 * ServerAnswer supplies the fixed banner answer that the remote source parses, and the snackbar
 * repository loads the providers' content into bannerState. The view factory then checks providers
 * for readiness before createView builds the view.
 */
package ru.pelraro.ads.ui.snackbar

import android.view.LayoutInflater
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.pelraro.ads.AdAnalytics
import ru.pelraro.ads.AdConfigurationImpl
import ru.pelraro.ads.AdServerRule
import ru.pelraro.ads.R
import ru.pelraro.ads.di.AdModule
import ru.pelraro.ads.model.AdDatabase
import ru.pelraro.ads.model.source.AdSnackbarRepository
import ru.pelraro.ads.model.source.remote.AdConfigProvider
import ru.pelraro.ads.model.source.remote.AdTrackingRemoteSource
import ru.pelraro.ads.navigation.AdNavigator
import ru.pelraro.ads.ui.folder.AdsShownCounter
import ru.pelraro.ads.ui.folder.RbReadyProviderChecker
import ru.pelraro.ads.ui.folder.mytarget.MyTargetProviderReadyChecker
import ru.pelraro.ads.waitUntil
import ru.pelraro.imageloader.ImageDownloader
import ru.pelraro.imageloader.ImageLoaderRepository

@RunWith(RobolectricTestRunner::class)
class AdSnackbarBinderTest {

    @get:Rule
    val server = AdServerRule()

    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val inflater = LayoutInflater.from(app)

    /**
     * The mail server's answer for the send-mail place; it comes through the data manager in the
     * app.
     */
    private class ServerAnswer(private val content: String) : AdConfigProvider {
        // Ignores params and places and answers at once with the fixed content, on the caller's
        // thread.
        override fun loadBanners(callback: AdConfigProvider.OnAdLoadedCallback, params: AdConfigProvider.BannersParams, places: List<*>) =
            callback.onAdLoaded(content)
    }

    /**
     * Set by each binder() call so the tests can watch bannerState; after a second call it holds
     * that binder's repository.
     */
    private lateinit var repository: AdSnackbarRepository

    private fun android.view.View.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    /**
     * The binder as AdModule builds it for the app.
     */
    private fun binder(answer: String): AdSnackbarBinder {
        val module = AdModule()
        val config = AdConfigurationImpl.from(JSONObject("""{"switches":{"send_mail_ad":true}}"""))
        val logger = module.provideSnackbarLogger()
        val analytics = AdAnalytics()
        val funnel = module.provideAdFunnelAnalytics(analytics)
        val cache = module.provideMyTargetBannerCache(config, logger)
        val imageLoader = ImageLoaderRepository(app).getImageLoader()
        val myTarget = module.provideMyTargetBannerRepository(app, config, logger,
            module.provideSavedBannerQueue(config, AdsShownCounter(), logger, analytics), cache, analytics, funnel,
            imageLoader, module.provideAdLoadScope())
        // The remote source works on Dispatchers.Default rather than the main thread.
        val remote = module.provideAdSnackbarRemoteSource(ServerAnswer(answer), logger, module.provideMoshi(), null, funnel, Dispatchers.Default)
        repository = module.provideAdSnackbarRepository(config, remote, myTarget, module.provideSnackbarLoadScope(), logger)
        val tracking = module.provideAdTrackingDelegate(
            module.provideAdTrackingRepository(module.provideAdDatabase(app), AdTrackingRemoteSource(), logger), Dispatchers.Default)
        val viewFactory = module.provideAdSnackbarViewFactory(config,
            module.provideReadyProviderCheckerFactory(MyTargetProviderReadyChecker(myTarget, logger), RbReadyProviderChecker(app)),
            funnel, logger, cache, imageLoader, object : ImageDownloader {}, tracking, AdNavigator())
        return module.provideAdSnackbarBinder(config, logger, repository, viewFactory)
    }

    @Test
    fun myTargetAdIsShownAfterASend() {
        server.banner(501, """{"title":"Disk 1 TB","description":"For your mail","ctaText":"Get","image":"${server.image("disk.png")}"}""")
        val binder = binder("""{"type":"banners","banners":[{"ttlSeconds":60,"providers":[{"type":"MY_TARGET_MULTIFORMAT","placementId":501}]}]}""")

        // Starts the load; createView gives null until the banner is ready.
        binder.reload()
        var view: android.view.View? = null
        // Retries createView and keeps the last view it gave.
        waitUntil { binder.createView(inflater).also { view = it } != null }

        assertEquals("Disk 1 TB", view!!.text(R.id.ad_title))
        assertEquals("Get", view!!.text(R.id.ad_cta))
    }

    @Test
    fun serverBannerIsShownAndABannerWithoutProvidersShowsNothing() {
        // A server banner brings its own title and text and needs no ad placement.
        val rb = binder("""{"type":"banners","banners":[{"ttlSeconds":60,"providers":[{"type":"RB","title":"Mail Pro","description":"No ads"}]}]}""")
        rb.reload()
        // Waits for the state, since createView right after reload would find nothing loaded.
        waitUntil { repository.bannerState.value != null }
        assertEquals("Mail Pro", rb.createView(inflater)!!.text(R.id.ad_title))

        // No providers: the state is still set, but createView gives null.
        val empty = binder("""{"type":"parallax","banners":[{"ttlSeconds":60,"providers":[]}]}""")
        empty.reload()
        waitUntil { repository.bannerState.value != null }
        assertNull(empty.createView(inflater))
    }
}
