/*
 * A bottom-drawer promo sheet for Marusia with its own background color, button color and title
 * and subtitle text colors. Confirming navigates the portal router to a fixed event URI and
 * reports a confirm event. The confirmed flag links the two exits: onDismissed reports a dismissal
 * only when no confirm came first. Each creation of the view reports a shown event.
 */
package ru.pelraro.ui.promosheet.marusia

import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import park.outlook.sign.`in`.client.R
import ru.pelraro.analytics.MailAppDependencies
import ru.pelraro.portal.app.adapter.di.Portal
import ru.pelraro.portal.app.adapter.routing.Router
import ru.pelraro.ui.promosheet.BottomDrawerPromoSheet
import ru.pelraro.ui.promosheet.PromoSheet

class MarusiaPromoSheet : BottomDrawerPromoSheet(), PromoSheet {

    private val viewCache: MutableMap<Int, View?> = mutableMapOf()

    /**
     * Parsed once per instance and handed to the router on each confirm.
     */
    private val eventUri = Uri.parse("portal://Marusia/intent/event?event=mail_promo2022")

    /**
     * onDismissed reports a dismissal only while this is false, so a sheet that was confirmed never reports
     * both events.
     */
    private var confirmed = false

    private fun getLogoContainerLayout(): Int {
        return R.layout.marusia_promo_popup_logo_container
    }

    override fun inflateLogo(logoContainer: ViewGroup) {
        layoutInflater.inflate(
            getLogoContainerLayout(),
            logoContainer,
            true
        )
    }

    override fun getSubtitle(): Spannable {
        return SpannableString(getString(R.string.marusia_promo_popup_subtitle))
    }

    override fun getTitle(): Spannable {
        return SpannableString(getString(R.string.marusia_promo_popup_title))
    }

    override fun onConfirmClicked() {
        super.onConfirmClicked()
        // The flag is set before navigating, so an onDismissed that runs after this confirm skips
        // the dismissal event.
        confirmed = true
        val router: Router = Portal.getRouter()
        router.navigate(eventUri)
        val analytics = MailAppDependencies.analytics(context)
        analytics.onMarusiaPromoConfirmClicked()
    }

    override fun getBackgroundColor(): Int {
        // Returns a resolved color value, not a resource id.
        return ContextCompat.getColor(
            requireContext(),
            R.color.marusia_promo_popup_container_background
        )
    }

    /**
     * Also a resolved color value, unlike getButtonText, which returns a string resource id.
     */
    override fun getButtonColor(): Int {
        return ContextCompat.getColor(
            requireContext(),
            R.color.marusia_promo_popup_button_color
        )
    }

    override fun getButtonText(): Int {
        return R.string.marusia_promo_popup_button_text
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    protected override fun onDismissed() {
        super.onDismissed()
        if (!confirmed) {
            val analytics = MailAppDependencies.analytics(context)
            analytics.onMarusiaPromoDismissed()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These run after the base onViewCreated, so these text colors are the last ones set.
        setTextColorRes(getTitleView(), R.color.marusia_promo_popup_text_color)
        setTextColorRes(getSubtitleView(), R.color.marusia_promo_popup_text_color)
        val analytics = MailAppDependencies.analytics(context)
        analytics.onMarusiaPromoShown()
    }

    private fun setTextColorRes(textView: TextView, @ColorRes colorRes: Int) {
        // The color resource is resolved through the text view's own context because setTextColor
        // expects a color value, not a resource id.
        textView.setTextColor(ContextCompat.getColor(textView.context, colorRes))
    }

}
