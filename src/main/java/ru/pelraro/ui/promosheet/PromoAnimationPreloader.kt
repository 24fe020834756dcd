package ru.pelraro.ui.promosheet

import android.content.Context
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory

/**
 * Loads the portal promo's light and dark animations in the background as soon as it is made, so
 * that the promo can show them at once; until one is loaded, the promo loads its asset itself.
 */
class PromoAnimationPreloader(context: Context) {

    private var darkComposition: LottieComposition? = null
    private var lightComposition: LottieComposition? = null

    init {
        LottieCompositionFactory.fromAsset(context, DARK_ASSET).addListener { darkComposition = it }
        LottieCompositionFactory.fromAsset(context, LIGHT_ASSET).addListener { lightComposition = it }
    }

    fun isDarkAnimationReady(): Boolean = darkComposition != null

    fun isLightAnimationReady(): Boolean = lightComposition != null

    fun getDarkComposition(): LottieComposition? = darkComposition

    fun getLightComposition(): LottieComposition? = lightComposition

    private companion object {
        const val LIGHT_ASSET = "portal_entry_anim_light.json"
        const val DARK_ASSET = "portal_entry_anim_dark.json"
    }
}
