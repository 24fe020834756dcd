/*
 * Looks up the icon by its tag before creating one, so placing it again on the same container
 * moves the existing icon instead of adding a second. Each call resets the icon's layout from the
 * rules' current side.
 */
package ru.pelraro.ads.ui.folder.mytarget

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import ru.pelraro.ads.ui.folder.AdChoicesOnLeftRules
import ru.pelraro.ads.ui.folder.BannersAdapter

/**
 * Puts the ad-choices icon into the top corner of its container that the rules name.
 */
class MyTargetMovingAdChoicesDelegate(
    private val container: View,
    private val rules: AdChoicesOnLeftRules,
    private val handledViews: List<View>,
) {
    fun placeAdChoices(model: BannersAdapter.FolderBannerModel, adChoicesContainer: ViewGroup, mediaView: View): ImageView {
        // A view found by the tag is reused. Otherwise a new image view is tagged and added, so
        // the next call finds it.
        val icon = adChoicesContainer.findViewWithTag(ICON_TAG) ?: ImageView(adChoicesContainer.context).also {
            it.tag = ICON_TAG
            adChoicesContainer.addView(it)
        }
        // Example: onLeft true gives TOP or START (top-left in a left-to-right layout), and false
        // gives TOP or END.
        val gravity = Gravity.TOP or if (rules.onLeft) Gravity.START else Gravity.END
        icon.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity)
        return icon
    }

    private companion object {
        const val ICON_TAG = "ad_choices"
    }
}
