/*
 * Adapts a myTarget InterstitialAd to the app's ExternalInterstitial contract. The init block
 * builds the ad from the banner's current provider placement id, which must parse as an integer.
 * If it does not, interstitialAd stays null and load and show do nothing. AdLoadingListener
 * forwards load success or failure to the outer listener and detaches on click or dismiss.
 */
package ru.pelraro.ui.fragments

import android.content.Context

import com.my.target.ads.InterstitialAd

import ru.pelraro.data.entities.ad.AdsProvider
import ru.pelraro.data.entities.ad.Interstitial
import ru.pelraro.ui.fragments.adapter.ad.ExternalInterstitial
import ru.pelraro.ui.fragments.mailbox.OnInterstitialLoadListener
import ru.pelraro.util.log.Log

class MyTargetInterstitial(
    context: Context,
    banner: Interstitial,
    listener: OnInterstitialLoadListener?
) : ExternalInterstitial(context, banner, listener) {
    /**
     * Declared before the init block, so its null initializer runs first and does not overwrite
     * the ad created there.
     */
    private var interstitialAd: InterstitialAd? = null

    /**
     * Besides the parent's detach, this also clears the SDK listener, so the ad stops calling back
     * into this object.
     */
    protected override fun detachListener() {
        super.detachListener()
        if (interstitialAd != null) {
            interstitialAd!!.setListener(null)
        }
    }

    override fun load() {
        if (interstitialAd != null) {
            interstitialAd!!.getCustomParams()
            interstitialAd!!.load()
        }
    }

    override fun show() {
        if (interstitialAd != null) {
            interstitialAd!!.show()
        }
    }

    /**
     * Holds the outer listener and this wrapper; only onLoad and onNoAd reach the outer listener.
     */
    private class AdLoadingListener(
        private val outerListener: OnInterstitialLoadListener?,
        private val interstitial: MyTargetInterstitial
    ) : InterstitialAd.InterstitialAdListener {
        override fun onClick(interstitialAd: InterstitialAd) {
            log.d("AdLoadingListener.onClick()")
            // Both click and dismiss detach, so later SDK events after the ad has been used are
            // not delivered.
            interstitial.detachListener()
        }

        override fun onDismiss(interstitialAd: InterstitialAd) {
            log.d("AdLoadingListener.onDismiss()")
            interstitial.detachListener()
        }

        override fun onDisplay(interstitialAd: InterstitialAd) {
            log.d("AdLoadingListener.onDisplay()")
        }

        override fun onLoad(interstitialAd: InterstitialAd) {
            log.d("AdLoadingListener.onLoad()")
            if (outerListener != null) {
                outerListener.onAdLoaded()
            }
        }

        /**
         * The reason is only logged; the outer listener just learns that loading failed.
         */
        override fun onNoAd(reason: String, interstitialAd: InterstitialAd) {
            log.d("AdLoadingListener.onNoAd() reason = $reason")
            if (outerListener != null) {
                outerListener.onAdLoadFailed()
            }
        }

        override fun onVideoCompleted(interstitialAd: InterstitialAd) {
            log.d("AdLoadingListener.onVideoCompleted()")
        }
    }

    companion object {
        private val log = Log.getLog(MyTargetInterstitial::class.java)
    }



    /**
     * Without a current provider or placement id, no ad is created.
     */
    init {
        val current: AdsProvider? = banner.getCurrent()
        val placementId: String? = current?.placementId
        if (placementId != null) {
            try {
                // For example, "123" becomes slot 123, while "12a" throws NumberFormatException,
                // which is logged and leaves the ad null.
                val posId = placementId.toInt()
                // The application context is passed, so the ad holds no reference to the context
                // given to this object.
                interstitialAd = InterstitialAd(posId, context.applicationContext)
                interstitialAd?.setListener(AdLoadingListener(listener, this))
            } catch (e: NumberFormatException) {
                log.d("incorrect placementId = $placementId")
            }
        }
    }
}
