/*
 * Adds fade overlays to the coordinator and the front layout when applyFade runs, and removes them
 * in clearOverlays. Each id's view is looked up once in the activity and cached.
 */
package ru.pelraro.ui

import android.app.Activity
import android.util.SparseArray
import android.view.View
import ru.pelraro.portal.kit.utils.addFadeOverlay

internal class FadeDelegate @JvmOverloads constructor(
        private val activity: Activity,
        private val fadeViewIds: List<Number> = listOf(
                com.vk.superapp.R.id.coordinator_layout,
                ru.pelraro.mailapp.R.id.front_layout
        )
) : FadeListener {

    /**
     * Views stay cached for this delegate's lifetime; failed lookups are not cached, so they are
     * retried.
     */
    private val viewCache = SparseArray<View>()

    private fun findViewCached(id: Int): View? {
        val cacheView = viewCache[id] as View?
        return cacheView ?: activity.findViewById<View>(id)?.also {
            viewCache.put(id, it)
        }
    }

    /**
     * return@forEach inside the inline forEach skips only the missing view's id, so later ids
     * still get their overlay. Ids other than the two known ones get no overlay.
     */
    override fun applyFade() {
        fadeViewIds.forEach {
            val id = it.toInt()
            val view = findViewCached(id)
            if (view == null) {
                return@forEach
            }
            when (id) {
                com.vk.superapp.R.id.coordinator_layout -> applyBottomPadding(view)
                ru.pelraro.mailapp.R.id.front_layout -> applyCornerPadding(view)
            }
        }
    }

    override fun clearOverlays() {
        fadeViewIds.forEach {
            // A missing view is likewise skipped, and the loop goes on.
            findViewCached(it.toInt())?.overlay?.clear() ?: return@forEach
        }
    }

    /**
     * For example, height 2000, front layout top 300 and corner radius 48 give 2000 − 48 − 300 =
     * 1652.
     */
    private fun applyBottomPadding(view: View) {
        val topPadding = activity.findViewById<View>(ru.pelraro.mailapp.R.id.front_layout)!!.top
        val bottomPadding = activity.resources.getDimensionPixelSize(ru.pelraro.search.metasearch.R.dimen.bottom_sheet_corner_radius)
        val paddingBottom = view.height - bottomPadding - topPadding
        view.addFadeOverlay(bottom = paddingBottom)
    }

    /**
     * The overlay's top value is just the bottom sheet corner radius.
     */
    private fun applyCornerPadding(view: View) {
        val paddingTop = activity.resources.getDimensionPixelSize(ru.pelraro.search.metasearch.R.dimen.bottom_sheet_corner_radius)
        view.addFadeOverlay(top = paddingTop)
    }
}
