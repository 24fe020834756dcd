/*
 * Checks whether a loaded MyTarget native ad holds the content a provider type needs, returning a
 * ValidateResult that carries a reason when it fails. validate dispatches by type to one check per
 * format. A combined ad passes when any of its candidate formats passes, and types not listed
 * always pass. The outcome also depends on configuration: the video switch, the icon requirement,
 * forceNative and the carousel cardsCount.
 */
package ru.pelraro.ads.ui.folder.mytarget

import ru.pelraro.ads.AdConfiguration
import ru.pelraro.ads.model.data.provider.AdProviderType
import ru.pelraro.ads.model.mytarget.MyTargetNativeAd
import ru.pelraro.ads.model.mytarget.ValidateResult

object NativeAdValidator {
    /**
     * Any type not matched below, including plain MY_TARGET, returns valid() without looking at
     * the ad.
     */
    fun validate(
        ad: MyTargetNativeAd,
        type: AdProviderType,
        config: AdConfiguration
    ): ValidateResult = when (type) {
        AdProviderType.MyTargetType.MY_TARGET_COMBINED -> validateCombined(ad, config)
        AdProviderType.MyTargetType.MY_TARGET_CAROUSEL -> validateCarousel(ad, config)
        AdProviderType.MyTargetType.MY_TARGET_VIDEO -> validateVideo(ad)
        AdProviderType.MyTargetType.MY_TARGET_MULTIFORMAT,
        AdProviderType.MyTargetType.MY_TARGET_MULTIFORMAT_SDK_ONLY -> validateMultiformat(ad, config)
        AdProviderType.MyTargetType.MY_TARGET_MULTIFORMAT_NATIVE_HOLDER -> validateIconHolder(ad, config)
        else -> ValidateResult.valid()
    }

    private fun validateIconHolder(
        nativeAd: MyTargetNativeAd,
        adConfiguration: AdConfiguration
    ): ValidateResult {
        // A null or empty icon URL always fails. The icon bitmap is required only when
        // isIconRequired is set, so with that flag off a URL alone is enough.
        return if (nativeAd.iconUrl.isNullOrEmpty())
            ValidateResult(false, "no icon for native holder")
        else {
            if (adConfiguration.multiformatConfig.isIconRequired && nativeAd.iconBitmap == null)
                ValidateResult(false, "icon not loaded")
            else ValidateResult.valid()
        }
    }

    private fun validateMultiformat(
        nativeAd: MyTargetNativeAd,
        adConfiguration: AdConfiguration
    ): ValidateResult {
        // An image URL is always needed. When video is enabled, a video object is needed too:
        // imageUrl set, isVideoEnabled true and video null make takeIf yield null, which also
        // reports "no media".
        return if (nativeAd.imageUrl.isNullOrEmpty())
            ValidateResult(false, "no media")
        else ValidateResult.valid().takeIf { !adConfiguration.nativeConfig.isVideoEnabled || nativeAd.video != null }
            ?: ValidateResult(false, "no media")
    }

    /**
     * Depends only on the ad's hasVideo flag, not on configuration.
     */
    private fun validateVideo(nativeAd: MyTargetNativeAd): ValidateResult =
        if (!nativeAd.hasVideo) ValidateResult(false, "no video")
        else ValidateResult.valid()

    // A combined banner is valid if any of its possible display variants is valid
    private fun validateCombined(
        nativeAd: MyTargetNativeAd,
        adConfiguration: AdConfiguration
    ): ValidateResult {
        // Variants are lambdas, so any() runs them lazily in order (carousel, video, then icon
        // holder or multiformat) and stops at the first valid one.
        val variants = mutableListOf<() -> ValidateResult>()
        variants.add { validateCarousel(nativeAd, adConfiguration) }
        variants.add { validateVideo(nativeAd) }
        // A forceNative value other than OFF swaps the multiformat check for the icon-holder
        // check; the two are never both tried.
        if (adConfiguration.multiformatConfig.forceNative != AdConfiguration.MultiformatConfig.ForceNative.OFF)
            variants.add { validateIconHolder(nativeAd, adConfiguration) }
        else
            variants.add { validateMultiformat(nativeAd, adConfiguration) }

        // The reasons from failing variants are discarded, so a combined failure reports only the
        // generic message.
        return if (variants.any { it.invoke().isValid }) ValidateResult.valid()
        else ValidateResult(false, "no supported content")
    }

    private fun validateCarousel(
        nativeAd: MyTargetNativeAd,
        adConfiguration: AdConfiguration
    ): ValidateResult {
        return if (nativeAd.cards.isEmpty()) ValidateResult(false, "no cards")
        else if (!areImagesLoaded(nativeAd, adConfiguration)) ValidateResult(false, "images not loaded")
        else ValidateResult.valid()
    }

    /**
     * Only the first cardsCount cards need loaded bitmaps; with 5 cards and cardsCount 3, cards
     * four and five may lack images. A card with a null image counts as not loaded, and a
     * cardsCount of 0 gives an empty list, which passes.
     */
    private fun areImagesLoaded(nativeAd: MyTargetNativeAd, adConfiguration: AdConfiguration): Boolean {
        return nativeAd.cards.take(adConfiguration.nativeConfig.carouselConfig.cardsCount)
            .none { it.image?.bitmap == null }
    }
}
