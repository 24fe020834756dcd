/*
 * Serves as the base of each myTarget ad kind. Subclasses supply the type and loadNativeAd, and
 * load attaches the SDK listener and starts either a bid load or a plain load. Once nativeAd is
 * set from outside, registerView and openAdChoicesLink act on it, and both return quietly while it
 * is null.
 */
package ru.pelraro.ads.ui.folder.mytarget

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import com.my.target.nativeads.NativeAd
import com.my.target.nativeads.banners.NativePromoBanner
import ru.pelraro.ads.AdConfiguration
import ru.pelraro.ads.model.data.provider.AdProviderType
import ru.pelraro.ads.model.mytarget.LoadableMyTargetAd
import ru.pelraro.ads.model.mytarget.MyTargetBannerCache
import ru.pelraro.ads.model.mytarget.MyTargetNativeAd
import ru.pelraro.ads.model.mytarget.ValidateResult
import ru.pelraro.android_utils.ApplicationContext

/**
 * A myTarget ad kind: loads its native ad through the SDK, checks a loaded one with
 * NativeAdValidator, and serves a holder once given its banner. slotCount is the number of
 * list slots that the ad takes.
 */
abstract class MyTargetAdBase(
    private val applicationContext: ApplicationContext,
    private val bannerCache: MyTargetBannerCache,
    private val config: AdConfiguration,
) : LoadableMyTargetAd, InteractedMyTargetAd {

    abstract override val type: AdProviderType.MyTargetType

    /**
     * A subclass overrides this when its ad fills more than one list slot.
     */
    open val slotCount: Int = 1

    /**
     * This stays null until set from outside, since load never sets it; MyTargetBannerBinder sets
     * it once the cache gives an ad.
     */
    override var nativeAd: MyTargetNativeAd? = null

    private var image: Bitmap? = null

    abstract fun loadNativeAd(placementId: Int, appContext: Context): MyTargetNativeAd

    /**
     * The result depends on the subclass's type and the configuration, so the same native ad may
     * pass for one kind and fail for another.
     */
    override fun validate(ad: MyTargetNativeAd): ValidateResult = NativeAdValidator.validate(ad, type, config)

    override fun load(placementId: Int, listener: NativeAd.NativeAdListener, payload: Map<String, Any>, handleData: String?) {
        // Each call makes a new native ad from the application context, and the listener reports
        // the outcome instead of a return value.
        val ad = loadNativeAd(placementId, applicationContext.context).nativeAd
        ad.setListener(listener)
        // With handle data the SDK loads from that bid, and with null it does a plain placement
        // load.
        if (handleData != null) ad.loadFromBid(handleData) else ad.load()
    }

    override fun image() = image

    override fun setImage(image: Bitmap) {
        this.image = image
    }

    override fun registerView(container: View, clickableViews: List<View>, onClick: () -> Unit) {
        val ad = nativeAd?.nativeAd ?: return
        // This replaces the listener set in load, so after registering only clicks reach the
        // caller, and load and no-ad callbacks are ignored.
        ad.setListener(object : NativeAd.NativeAdListener {
            override fun onLoad(banner: NativePromoBanner, ad: NativeAd) = Unit

            override fun onNoAd(reason: String, ad: NativeAd) = Unit

            override fun onClick(ad: NativeAd) = onClick()
        })
        ad.registerView(container, clickableViews)
    }

    override fun openAdChoicesLink(context: Context) {
        val link = nativeAd?.adChoicesLink ?: return
        // NEW_TASK is needed because the given context may not be an activity.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
