/*
 * Runs the folder list's banners end to end under Robolectric, against a local MailServer that the
 * app is pointed at. Each test registers FOLDER_LIST slots on the server, along with the ad
 * answers for their placement ids. It then signs in, opens Inbox and launches the main screen, and
 * the banners load in the background. openFolders opens the list from the bottom bar and reads its
 * rows, and the server's request log shows which slots were fetched again and which came from the
 * cache.
 */
package ru.pelraro.ads

import android.net.Uri
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.util.Base64
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.mailapp.R
import ru.pelraro.ads.ui.folder.mytarget.carousel.MyTargetCarouselHolder
import ru.pelraro.ads.ui.folder.mytarget.small.MyTargetBannerHolder
import ru.pelraro.stubs.mailserver.MailServer
import ru.pelraro.ui.MainScreen.app
import ru.pelraro.ui.MainScreen.folder
import ru.pelraro.ui.MainScreen.launch
import ru.pelraro.ui.MainScreen.signIn
import ru.pelraro.ui.SlideStackActivity
import ru.pelraro.ui.bottombar.BottomBar

@RunWith(RobolectricTestRunner::class)
class FolderBannersTest {

    /**
     * JUnit makes a new instance per test, so each test gets its own server, pointed at the app
     * before any test code runs and stopped in stop().
     */
    private val server = MailServer.start().also { it.pointAppAt(app) }

    @After
    fun stop() = server.stop()

    /**
     * The decoded bytes are registered with addImage under a file name, and the address it returns
     * goes into a banner's "image" field.
     */
    private val png = Base64.getDecoder().decode(
        "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR4nGNgYPj/HwADAgH/tH8z3wAAAABJRU5ErkJggg=="
    )

    /**
     * Opens the folder list and gives the rows' texts once the banner rows have had time to load.
     */
    private fun SlideStackActivity.openFolders(): List<String> {
        val button = findViewById<BottomBar>(ru.pelraro.mailapp.R.id.bottom_bar)!!.getFoldersButton()
        // If the drawer is already open, the first click closes it, so the list is always opened
        // anew and rebinds its rows.
        if (isDrawerOpen()) button.performClick()
        button.performClick()
        val list = findViewById<RecyclerView>(R.id.folder_list)!!
        // Reads the attached children afresh on each call, since the RecyclerView adds and
        // recycles them while it lays out.
        fun rows() = (0 until list.childCount).map { list.getChildAt(it) }
        // Returns only once an ad row is bound; a row with neither text view gives the string
        // "null", and callers drop the first (header) row.
        waitUntil { rows().any { it.findViewById<TextView>(ru.pelraro.ads.R.id.ad_title) != null } }
        return rows().map { row ->
            (row.findViewById<TextView>(ru.pelraro.ads.R.id.ad_title) ?: row.findViewById<TextView>(com.vk.qr.R.id.text))?.text.toString()
        }
    }

    @Test
    fun aBannerOfTheAdServerShowsBelowTheFoldersFromTheCacheUntilItExpiresAndLoadsAgain() {
        // A banner cache time to live of 3, which the 3100 ms sleep below outlasts.
        server.setConfig("android", """{"config":{"ad_config":{"mt_cached_banner_ttl":3}}}""")
        server.addBanner("FOLDER_LIST", """{"position":0,"providers":[{"type":"MY_TARGET_MULTIFORMAT","placementId":101}]}""")
        server.setMyTargetBanner(101, """{"title":"Cloud 1 TB","ctaText":"Open","image":"${server.addImage("cloud.png", png)}"}""")
        // The test waits for the new time to live to reach the configuration before signing in, so
        // the banners loaded at start use it.
        waitUntil { ConfigurationRepository.from(app).configuration.adConfig.myTargetConfig.bannerCacheConfig.ttl == 3 }
        signIn()
        folder("Inbox")
        val activity = launch().get()
        // the start's banner has loaded (header, Inbox, banner) before the list is opened
        waitUntil { activity.findViewById<RecyclerView>(R.id.folder_list)!!.adapter!!.itemCount == 3 }
        // Counts only successful loads of placement 101.
        fun slotLoads() = server.requests.count { it == "GET /mytarget/101 -> 200" }

        // The banner loaded at start is shown on the first opening without a second load.
        assertEquals(listOf("Inbox", "Cloud 1 TB"), activity.openFolders().drop(1))
        assertEquals(1, slotLoads())

        assertEquals(listOf("Inbox", "Cloud 1 TB"), activity.openFolders().drop(1))
        assertEquals("the cached banner", 1, slotLoads())

        // 3100 ms is past the 3 s life of the cached banner, so the next opening has to fetch
        // placement 101 again.
        Thread.sleep(3100)
        assertEquals(listOf("Inbox", "Cloud 1 TB"), activity.openFolders().drop(1))
        assertEquals("loaded again once expired", 2, slotLoads())
        // Over all three openings the slot list itself is fetched once; only the slot's content is
        // reloaded.
        assertEquals(1, server.requests.count { it.startsWith("GET /api/v1/banners") })
    }

    @Test
    fun aTapOnAFolderBannerOpensItsTargetAndFetchesItsClickTracker() {
        // The returned address counts its hits on the server and becomes the banner's
        // clickTracker.
        val tracker = server.addTrackingLink(null)
        server.addBanner("FOLDER_LIST", """{"position":0,"providers":[{"type":"MY_TARGET_MULTIFORMAT","placementId":102}]}""")
        server.setMyTargetBanner(102, """{"title":"Notes","ctaText":"Open","image":"${server.addImage("notes.png", png)}",
            "url":"https://ads.example/notes","clickTracker":"$tracker"}""")
        signIn()
        folder("Inbox")
        val activity = launch().get()
        activity.openFolders()
        // Drops activities started during launch, so nextStartedActivity below is the one the tap
        // starts.
        shadowOf(app).clearNextStartedActivities()

        activity.findViewById<RecyclerView>(R.id.folder_list)!!.findViewById<TextView>(ru.pelraro.ads.R.id.ad_title)!!.performClick()

        assertEquals(Uri.parse("https://ads.example/notes"), shadowOf(app).nextStartedActivity.data)
        // The tracker is fetched in the background, hence the wait, and exactly once for the one
        // tap.
        waitUntil { server.getTrackingHits(tracker) == 1 }
    }

    @Test
    fun aCombinedBannerWithCardsIsDrawnAsACarouselAndABigBannerByItsHolder() {
        val card = server.addImage("card.png", png)
        // Position 0 holds the combined placement with cards, position 1 a plain placement below
        // it.
        server.addBanner("FOLDER_LIST", """{"position":0,"providers":[{"type":"MY_TARGET_COMBINED","placementId":103}]}""")
        server.addBanner("FOLDER_LIST", """{"position":1,"providers":[{"type":"MY_TARGET","placementId":104}]}""")
        server.setMyTargetBanner(103, """{"title":"Trips","ctaText":"Go","cards":[{"image":"$card"},{"image":"$card"}]}""")
        server.setMyTargetBanner(104, """{"title":"Music","ctaText":"Listen"}""")
        signIn()
        folder("Inbox")
        val activity = launch().get()
        val list = activity.findViewById<RecyclerView>(R.id.folder_list)!!
        // Four items: header, Inbox and the two banners.
        waitUntil { list.adapter!!.itemCount == 4 }
        activity.openFolders()
        fun holders() = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
        waitUntil { holders().any { it is MyTargetCarouselHolder } }

        val carousel = holders().filterIsInstance<MyTargetCarouselHolder>().single()
        assertEquals("Trips", carousel.titleView().text.toString())
        // The card row is taken as the holder container's last child, and both of its cards must
        // have their image drawn.
        val cards = carousel.containerView().getChildAt(carousel.containerView().childCount - 1) as LinearLayout
        assertEquals(2, (0 until cards.childCount).count { (cards.getChildAt(it) as ImageView).drawable != null })
        // the big banner, below the carousel, gets the holder that the list's adapter makes for its
        // place, once the opened list, which asked for the banners again, shows it again
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        waitUntil { adapter.itemCount == 4 }
        // The cast fails the test if the adapter makes another kind of holder for position 3, and
        // bindViewHolder runs the same bind that scrolling would.
        val big = adapter.createViewHolder(list, adapter.getItemViewType(3)) as MyTargetBannerHolder
        adapter.bindViewHolder(big, 3)
        waitUntil { big.titleView().text.toString() == "Music" }
    }

    @Test
    fun aBannerThatWasLoadedButNeverShownFillsALaterSlotOfTheSavedQueue() {
        server.addBanner("FOLDER_LIST", """{"position":0,"providers":[{"type":"MY_TARGET_MULTIFORMAT","placementId":106}]}""")
        server.addBanner("FOLDER_LIST", """{"position":1,"providers":[{"type":"MY_TARGET","placementId":107}]}""")
        // The third slot takes its banner from the saved queue, and no banner is set on the server
        // for placement 108.
        server.addBanner("FOLDER_LIST", """{"position":2,"providers":[{"type":"MY_TARGET","placementId":108,"sourceType":"BANNER_QUEUE"}]}""")
        server.setMyTargetBanner(106, """{"title":"Maps","ctaText":"Open","image":"${server.addImage("maps.png", png)}"}""")
        server.setMyTargetBanner(107, """{"title":"Music","ctaText":"Listen"}""")
        signIn()
        folder("Inbox")
        val activity = launch().get()
        val list = activity.findViewById<RecyclerView>(R.id.folder_list)!!
        // the start loads both ads; the second one is below the list's end and is not drawn
        waitUntil { list.adapter!!.itemCount == 4 }

        activity.openFolders()
        // After the list is opened anew, the queue slot is filled too: header, Inbox and three
        // banners.
        waitUntil { list.adapter!!.itemCount == 5 }
        list.scrollToPosition(4)
        // The queue slot at position 4 shows the banner of placement 107 that was loaded at start
        // but never drawn.
        waitUntil { (list.findViewHolderForAdapterPosition(4) as? MyTargetBannerHolder)?.titleView()?.text.toString() == "Music" }
        assertEquals(0, server.requests.count { it.startsWith("GET /mytarget/108") })
        // Two loads: the one at start, whose banner went to the queue slot, and a fresh one for
        // placement 107's own slot.
        assertEquals("its own slot loads anew", 2, server.requests.count { it == "GET /mytarget/107 -> 200" })
    }
}
