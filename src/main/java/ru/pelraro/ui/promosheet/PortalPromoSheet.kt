/*
 * A bottom-drawer promo sheet that offers portal mode and can target one app. The optional
 * constructor app id is stored in the fragment arguments, and onConfirmClicked reads it back to
 * activate portal mode for that app or in general. The logo layout is inflated into the container
 * that the base class supplies. Each time the view is created, a shown event goes to analytics.
 */
package ru.pelraro.ui.promosheet

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup
import park.outlook.sign.`in`.client.R
import ru.pelraro.analytics.MailAppDependencies
import ru.pelraro.portal.PortalManager
import ru.pelraro.utils.Locator

class PortalPromoSheet(activateAppId: String? = null) : BottomDrawerPromoSheet() {

    private val viewCache: MutableMap<Int, View?> = mutableMapOf()

    private fun getLogoContainerLayout(): Int {
        return R.layout.portal_promo_logo_container
    }

    override fun inflateLogo(logoContainer: ViewGroup) {
        // attachToRoot is true, so the inflated logo is added straight into logoContainer.
        layoutInflater.inflate(
            getLogoContainerLayout(),
            logoContainer,
            true
        )
    }

    override fun onConfirmClicked() {
        super.onConfirmClicked()
        val portalManager = Locator.locate(activity, PortalManager::class.java)
        val targetAppId = getTargetAppId()
        // A null or empty id both fall back to the no-argument activation, so PortalPromoSheet()
        // and PortalPromoSheet("") confirm the same way.
        if (targetAppId == null || targetAppId.isEmpty()) {
            portalManager.activatePortalMode()
        } else {
            portalManager.activatePortalMode(targetAppId)
        }
    }

    private fun getTargetAppId(): String? {
        // The id is read from the arguments because the init block stores it only there, and
        // fragment arguments outlive a fragment recreated through the no-argument constructor.
        return arguments?.getString(EXTRA_ACTIVATED_APP_ID)
    }

    override fun getTitle(): Spannable {
        return buildTitle(R.string.portal_promo_sheet_useful, R.string.portal_promo_sheet_title)
    }

    override fun getSubtitle(): Spannable {
        return SpannableStringBuilder(requireContext().getString(R.string.portal_promo_sheet_subtitle))
    }

    override fun getButtonText(): Int {
        return R.string.portal_promo_sheet_button
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    init {
        // With a null id the arguments stay unset, and the safe call in getTargetAppId returns
        // null.
        if (activateAppId != null) {
            val arguments = Bundle()
            arguments.putString(EXTRA_ACTIVATED_APP_ID, activateAppId)
            this.arguments = arguments
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val analytics = MailAppDependencies.analytics(context)
        analytics.onPortalModePromoDialogShown()
    }

    companion object {
        private const val EXTRA_ACTIVATED_APP_ID = "target_app_id"
    }
}
