/*
 * A LinearLayout that inflates the portal promo logo into itself and sets up its Lottie animation
 * once, in init, for the current light or dark theme. The theme picks both the image assets folder
 * and the animation. A composition already loaded by PromoAnimationPreloader is preferred, and the
 * bundled JSON file is loaded by name otherwise.
 */
package ru.pelraro.ui.promosheet

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.RenderMode
import park.outlook.sign.`in`.client.R
import ru.pelraro.util.DarkThemeUtils
import ru.pelraro.utils.Locator

class PromoSheetPortalView @JvmOverloads constructor (
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val viewCache: MutableMap<Int, View?> = mutableMapOf()

    init {
        // With this as the root, the layout is attached to this view and the view itself is
        // returned, so bindAnimation searches this view's children.
        val inflater = inflate(context, R.layout.portal_promo_logo_view, this)
        bindAnimation(inflater)
    }

    private fun bindAnimation(view: View) {
        val lottieView: LottieAnimationView = view.findViewById(R.id.animation_view)!!
        val isDarkTheme = DarkThemeUtils.isDarkThemeActive(context)
        lottieView.setRenderMode(RenderMode.HARDWARE)
        val animName = if (isDarkTheme) ANIM_NAME_DARK else ANIM_NAME_LIGHT
        // The folder is named after the theme, so images used by the animation come from the
        // matching set.
        lottieView.setImageAssetsFolder(animName)
        val preloader = Locator.from(context).locate(PromoAnimationPreloader::class.java)
        if (isDarkTheme) {
            // The !! relies on a ready preloader meaning a composition exists; when it is not
            // ready, setAnimation loads the asset file instead.
            if (preloader.isDarkAnimationReady()) {
                lottieView.setComposition(preloader.getDarkComposition()!!)
            } else {
                lottieView.setAnimation(ANIM_FILE_DARK)
            }
        } else {
            if (preloader.isLightAnimationReady()) {
                lottieView.setComposition(preloader.getLightComposition()!!)
            } else {
                lottieView.setAnimation(ANIM_FILE_LIGHT)
            }
        }
    }

    companion object {
        private const val ANIM_FILE_LIGHT = "portal_entry_anim_light.json"
        private const val ANIM_FILE_DARK = "portal_entry_anim_dark.json"

        private const val ANIM_NAME_LIGHT = "portalAnimLight"
        private const val ANIM_NAME_DARK = "portalAnimDark"
    }

}
