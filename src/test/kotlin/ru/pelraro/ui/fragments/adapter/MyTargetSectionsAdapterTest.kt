/*
 * Feeds MyTargetSectionsAdapter one section of two appwall banners built from JSON and reads its
 * flat list of rows. Position 0 is the section header, then one row per banner, then a closing
 * "More" row, so the count is the number of banners plus two. Banner rows keep a holder in the
 * view tag: passing a row back as the convert view returns the same view and the same holder,
 * rebound to the new banner.
 */
package ru.pelraro.ui.fragments.adapter

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.my.target.nativeads.banners.NativeAppwallBanner
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import park.outlook.sign.`in`.client.R

@RunWith(RobolectricTestRunner::class)
class MyTargetSectionsAdapterTest {

    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    private fun View.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    private fun View.visibility(id: Int) = findViewById<View>(id)!!.visibility

    @Test
    fun sectionShowsItsHeaderBannersAndMoreRow() {
        val banners = listOf(
            NativeAppwallBanner(JSONObject("""{"title":"Cloud","description":"Your files","itemHighlight":true}""")),
            NativeAppwallBanner(JSONObject("""{"title":"Calendar"}"""))
        )
        val adapter = MyTargetSectionsAdapter(app, listOf(MyTargetSection("Apps", true, banners)))
        val parent = FrameLayout(app)
        // 4 = one header + two banners + one "More" row.
        assertEquals(4, adapter.count)

        val header = adapter.getView(0, null, parent)
        assertEquals("Apps", header.text(R.id.text))
        assertEquals("New", header.text(R.id.section_right_label))

        val row = adapter.getView(1, null, parent)
        assertEquals("Cloud", row.text(R.id.text))
        assertEquals(View.VISIBLE, row.visibility(R.id.icon_highlighted))
        assertNotNull(row.tag)
        val holder = row.tag

        // Reusing the first banner's row for position 2 must not inflate a new view or replace its
        // holder.
        assertSame(row, adapter.getView(2, row, parent))
        assertSame(holder, row.tag)
        assertEquals("Calendar", row.text(R.id.text))
        // The second banner has no description, so that view is GONE. Its highlight icon is
        // INVISIBLE, which keeps the icon's space in the row, unlike GONE.
        assertEquals(View.GONE, row.visibility(R.id.description))
        assertEquals(View.INVISIBLE, row.visibility(R.id.icon_highlighted))

        assertEquals("More", adapter.getView(3, null, parent).text(R.id.text))
    }
}
