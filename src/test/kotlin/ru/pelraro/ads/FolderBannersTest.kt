package ru.pelraro.ads

import android.net.Uri
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.mailapp.R
import ru.pelraro.stubs.mailserver.MailServer
import ru.pelraro.ui.MainScreen.app
import ru.pelraro.ui.MainScreen.folder
import ru.pelraro.ui.MainScreen.launch
import ru.pelraro.ui.MainScreen.signIn
import ru.pelraro.ui.SlideStackActivity
import ru.pelraro.ui.bottombar.BottomBar

@RunWith(RobolectricTestRunner::class)
class FolderBannersTest {

    private val png = Base64.getDecoder().decode(
        "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR4nGNgYPj/HwADAgH/tH8z3wAAAABJRU5ErkJggg=="
    )

    /**
     * Opens the folder list and gives the rows' texts once the banner rows have had time to load.
     */
    private fun SlideStackActivity.openFolders(): List<String> {
        val button = findViewById<BottomBar>(ru.pelraro.mailapp.R.id.bottom_bar)!!.getFoldersButton()
        if (isDrawerOpen()) button.performClick()
        button.performClick()
        val list = findViewById<RecyclerView>(R.id.folder_list)!!
        fun rows() = (0 until list.childCount).map { list.getChildAt(it) }
        waitUntil { rows().any { it.findViewById<TextView>(ru.pelraro.ads.R.id.ad_title) != null } }
        return rows().map { row ->
            (row.findViewById<TextView>(ru.pelraro.ads.R.id.ad_title) ?: row.findViewById<TextView>(com.vk.qr.R.id.text))?.text.toString()
        }
    }

    @Test
    fun aBannerOfTheAdServerShowsBelowTheFoldersFromTheCacheUntilItExpiresAndLoadsAgain() {
        val server = MailServer.start()
        try {
            server.pointAppAt(app)
            server.setConfig("android", """{"config":{"ad_config":{"mt_cached_banner_ttl":3}}}""")
            server.addBanner("FOLDER_LIST", """{"position":0,"providers":[{"type":"MY_TARGET_MULTIFORMAT","placementId":101}]}""")
            server.setMyTargetBanner(101, """{"title":"Cloud 1 TB","ctaText":"Open","image":"${server.addImage("cloud.png", png)}"}""")
            waitUntil { ConfigurationRepository.from(app).configuration.adConfig.myTargetConfig.bannerCacheConfig.ttl == 3 }
            signIn()
            folder("Inbox")
            val activity = launch().get()
            // the start's banner has loaded (header, Inbox, banner) before the list is opened
            waitUntil { activity.findViewById<RecyclerView>(R.id.folder_list)!!.adapter!!.itemCount == 3 }
            fun slotLoads() = server.requests.count { it == "GET /mytarget/101 -> 200" }

            assertEquals(listOf("Inbox", "Cloud 1 TB"), activity.openFolders().drop(1))
            assertEquals(1, slotLoads())

            assertEquals(listOf("Inbox", "Cloud 1 TB"), activity.openFolders().drop(1))
            assertEquals("the cached banner", 1, slotLoads())

            Thread.sleep(3100)
            assertEquals(listOf("Inbox", "Cloud 1 TB"), activity.openFolders().drop(1))
            assertEquals("loaded again once expired", 2, slotLoads())
            assertEquals(1, server.requests.count { it.startsWith("GET /api/v1/banners") })
        } finally {
            server.stop()
        }
    }

    @Test
    fun aTapOnAFolderBannerOpensItsTargetAndFetchesItsClickTracker() {
        val server = MailServer.start()
        try {
            server.pointAppAt(app)
            val tracker = server.addTrackingLink(null)
            server.addBanner("FOLDER_LIST", """{"position":0,"providers":[{"type":"MY_TARGET_MULTIFORMAT","placementId":102}]}""")
            server.setMyTargetBanner(102, """{"title":"Notes","ctaText":"Open","image":"${server.addImage("notes.png", png)}",
                "url":"https://ads.example/notes","clickTracker":"$tracker"}""")
            signIn()
            folder("Inbox")
            val activity = launch().get()
            activity.openFolders()
            shadowOf(app).clearNextStartedActivities()

            activity.findViewById<RecyclerView>(R.id.folder_list)!!.findViewById<TextView>(ru.pelraro.ads.R.id.ad_title)!!.performClick()

            assertEquals(Uri.parse("https://ads.example/notes"), shadowOf(app).nextStartedActivity.data)
            waitUntil { server.getTrackingHits(tracker) == 1 }
        } finally {
            server.stop()
        }
    }
}
