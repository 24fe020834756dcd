/*
 * Tests MyTargetBannerRepository as AdModule assembles it, against AdServerRule, which serves
 * banner answers and images by placement id and counts hits per placement. Loads are queued with
 * loadMyTargetBanners. fetchBannerWithWait waits for a banner, fetchBannerFromCache only reads the
 * cache, and awaitWithMainLooper keeps the main looper running during the wait.
 */
package ru.pelraro.ads.model.mytarget

import androidx.test.core.app.ApplicationProvider
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.pelraro.ads.AdAnalytics
import ru.pelraro.ads.AdConfiguration
import ru.pelraro.ads.AdConfigurationImpl
import ru.pelraro.ads.AdServerRule
import ru.pelraro.ads.awaitWithMainLooper
import ru.pelraro.ads.di.AdModule
import ru.pelraro.ads.model.data.FolderBanner
import ru.pelraro.ads.model.data.provider.AdProviderType.MyTargetType
import ru.pelraro.ads.model.data.provider.ExternalAdProvider
import ru.pelraro.ads.ui.folder.AdsShownCounter
import ru.pelraro.ads.ui.folder.mytarget.MyTargetProviderReadyChecker
import ru.pelraro.imageloader.ImageLoaderRepository

@RunWith(RobolectricTestRunner::class)
class MyTargetBannerRepositoryTest {

    @get:Rule
    val server = AdServerRule()

    private val module = AdModule()
    private val logger = module.provideSnackbarLogger()

    /**
     * The repository as AdModule builds it for the app.
     */
    private fun repository(config: AdConfiguration): MyTargetBannerRepository {
        // One AdAnalytics is shared by the saved queue, the repository and the funnel analytics,
        // and each call asks the module for its parts again.
        val analytics = AdAnalytics()
        return module.provideMyTargetBannerRepository(
            ApplicationProvider.getApplicationContext(), config, logger,
            module.provideSavedBannerQueue(config, AdsShownCounter(), logger, analytics),
            module.provideMyTargetBannerCache(config, logger), analytics, module.provideAdFunnelAnalytics(analytics),
            ImageLoaderRepository(ApplicationProvider.getApplicationContext()).getImageLoader(), module.provideAdLoadScope()
        )
    }

    /**
     * Queues the banners' loads and gives the queue time to take its first command.
     */
    private fun MyTargetBannerRepository.load(banners: List<FolderBanner>) {
        loadMyTargetBanners(banners)
        // The 50 ms let the queue take the load before the test reads; without it a fetch could
        // run ahead of the load it waits for.
        Thread.sleep(50)
    }

    /**
     * Registers a banner whose image file is named after the slot.
     */
    private fun multiformat(slot: Int, title: String) =
        server.banner(slot, """{"title":"$title","image":"${server.image("$slot.png")}"}""")

    @Test
    fun laterProviderOfALoadedPositionIsSkippedUntilAwaited() {
        multiformat(201, "First")
        multiformat(202, "Second")
        val repository = repository(AdConfigurationImpl())
        // One folder position, 5, with two providers in order of preference.
        repository.load(listOf(FolderBanner(5, listOf(
            ExternalAdProvider.MtProvider(201, MyTargetType.MY_TARGET_MULTIFORMAT),
            ExternalAdProvider.MtProvider(202, MyTargetType.MY_TARGET_MULTIFORMAT)
        ))))

        assertEquals("First", awaitWithMainLooper { repository.fetchBannerWithWait(MyTargetBannerCache.Key(5, 201)) }?.title)
        // After 200 ms the second provider still has no server hit and nothing cached, since the
        // first provider has already filled the position.
        Thread.sleep(200)
        assertEquals(0, server.hits(202))
        assertNull(repository.fetchBannerFromCache(MyTargetBannerCache.Key(5, 202)))

        // Asking for the skipped provider's key is what starts its load, which gives exactly one
        // hit.
        assertEquals("Second", awaitWithMainLooper { repository.fetchBannerWithWait(MyTargetBannerCache.Key(5, 202)) }?.title)
        assertEquals(1, server.hits(202))
    }

    @Test
    fun carouselNeedsTheImagesOfTheShownCards() {
        // The third card's image is not served, so only a banner that has to show three cards
        // depends on it.
        server.banner(301, """{"title":"Apps","cards":[{"image":"${server.image("a.png")}"},{"image":"${server.image("b.png")}"},{"image":"${server.url}/img/missing.png"}]}""")
        val provider = ExternalAdProvider.MtProvider(301, MyTargetType.MY_TARGET_CAROUSEL)
        val key = MyTargetBannerCache.Key(1, 301)
        // With max_cards 2, only the two served images are needed and the banner is valid; with 3,
        // the unserved image makes fetchBannerWithWait give null.
        for ((cardsCount, valid) in listOf(2 to true, 3 to false)) {
            val repository = repository(AdConfigurationImpl.from(JSONObject("""{"mt_carousel":{"max_cards":$cardsCount}}""")))
            repository.load(listOf(FolderBanner(1, listOf(provider))))
            assertEquals("cards shown: $cardsCount", valid, awaitWithMainLooper { repository.fetchBannerWithWait(key) } != null)
        }
    }

    @Test
    fun combinedProviderIsReadyWithTheTypeOfItsLoadedBanner() {
        server.banner(401, """{"title":"Combined","cards":[{"image":"${server.image("c.png")}"}]}""")
        val config = AdConfigurationImpl()
        val repository = repository(config)
        val checker = MyTargetProviderReadyChecker(repository, logger)
        val provider = ExternalAdProvider.MtCombined(401)
        // Before any load, the combined provider is not ready at position 2.
        assertFalse(checker.isReady(config, provider, 2))

        repository.load(listOf(FolderBanner(2, listOf(provider))))
        assertNotNull(awaitWithMainLooper { repository.fetchBannerWithWait(MyTargetBannerCache.Key(2, 401)) })
        assertTrue(checker.isReady(config, provider, 2))
        // The loaded banner has cards, so the combined provider takes the carousel type for
        // display.
        assertEquals(MyTargetType.MY_TARGET_CAROUSEL, provider.displayType)
    }
}
