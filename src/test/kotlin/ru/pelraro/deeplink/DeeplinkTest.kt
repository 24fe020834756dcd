/*
 * Checks deep-link handling from intent resolution to delivery. An ACTION_VIEW intent in the
 * browsable category is resolved through the package manager and must land on the splash activity.
 * The test then starts that activity and idles the main looper, and any Uri handed to a
 * DeeplinkObserver registered with DeeplinkExtractor goes into a list. The tests register the
 * observer before or after delivery, and one follows the link into the cloud viewer's WebView.
 */
package ru.pelraro.deeplink

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.ViewGroup
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.pelraro.mailapp.SplashScreenActivity
import ru.pelraro.stubs.cloud.CloudWebviewActivity

@RunWith(RobolectricTestRunner::class)
class DeeplinkTest {

    private val app = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Holds every Uri the observer is given, in arrival order, and deliver returns its last entry.
     */
    private val received = mutableListOf<Uri>()
    private val observer = object : DeeplinkObserver {
        override fun onDeeplinkReceived(deeplink: Uri) {
            received += deeplink
        }
    }

    private fun deliver(link: String): Uri? {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
        // A link no activity resolves returns null without starting anything. Because a resolved
        // link returns the list's last entry, it can also be a link left over from an earlier
        // delivery.
        val activity = app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name ?: return null
        assertEquals(SplashScreenActivity::class.java.name, activity)
        Robolectric.buildActivity(SplashScreenActivity::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        return received.lastOrNull()
    }

    @Test
    fun cloudLinkReachesTheObserversAndOpensInTheCloudViewer() {
        DeeplinkExtractor.from(app).addObserver(observer)
        val link = "https://cloud.pelraro.ru/public/AbC/file.pdf"
        assertEquals(Uri.parse(link), deliver(link))
        // The sequence pops started activities one at a time until it reaches the viewer's intent.
        // When the queue runs out the sequence ends, and first throws NoSuchElementException.
        val viewer = generateSequence { shadowOf(app as Application).nextStartedActivity }
            .first { it.component?.className == CloudWebviewActivity::class.java.name }
        // The WebView is expected as the first child of the content view.
        val webView = Robolectric.buildActivity(CloudWebviewActivity::class.java, viewer).setup().get()
            .findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView
        assertEquals(link, shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun sharedMailLinkIsDeliveredAndOthersAreNot() {
        DeeplinkExtractor.from(app).addObserver(observer)
        assertEquals(Uri.parse("https://share.pelraro.ru/m/42"), deliver("https://share.pelraro.ru/m/42"))
        // Clearing the list is needed here, because deliver would otherwise return the earlier
        // link, and the null checks below would fail even when nothing new arrived.
        received.clear()
        // not a public path, and the alpha scheme only counts in alpha builds
        assertNull(deliver("https://cloud.pelraro.ru/private/x"))
        assertNull(deliver("pelraro-alpha://open/inbox"))
    }

    @Test
    fun observerAddedLaterGetsTheLink() {
        // The link is delivered before any observer exists. Adding the observer and idling must
        // then hand over exactly this one link, not an empty list and not a duplicate.
        deliver("https://share.pelraro.ru/m/7")
        DeeplinkExtractor.from(app).addObserver(observer)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(Uri.parse("https://share.pelraro.ru/m/7")), received)
    }
}
