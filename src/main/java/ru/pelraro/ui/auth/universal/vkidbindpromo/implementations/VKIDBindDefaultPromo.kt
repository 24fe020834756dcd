/*
 * Fills the promo containers from VKIDBindPromo with the default logo, description and button
 * layouts. The logo follows the night-mode setting, and the button forwards to
 * emailBinder.onBindClicked, which in EmailBinderPromoDelegate opens the VK sign-in sheet. The
 * views map is cleared whenever the fragment's view is destroyed.
 */
package ru.pelraro.ui.auth.universal.vkidbindpromo.implementations

import android.content.res.Configuration
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import park.outlook.sign.`in`.client.R

import ru.pelraro.registration.ui.RegistrationAccessibilityDelegate
import ru.pelraro.ui.auth.universal.vkidbindpromo.interfaces.VKIDBindPromo

class VKIDBindDefaultPromo : VKIDBindPromo() {

    @JvmField
    var views: MutableMap<Int, View> = LinkedHashMap()

    private lateinit var logoImageView: ImageView
    private lateinit var bindButton: ConstraintLayout

    fun getButtonLayoutRes() = R.layout.button_view_vkid_bind_promo_default

    fun getDescriptionLayoutRes() = R.layout.description_view_vkid_bind_promo_default

    fun getLogoLayoutRes() = R.layout.logo_view_vkid_bind_promo_default

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun inflateViews() {
        // Each layout is attached to its container. Inflating must come before bindViews, because
        // the lookups there search the freshly inflated children.
        layoutInflater.inflate(getLogoLayoutRes(), logoContainer, true)
        layoutInflater.inflate(getDescriptionLayoutRes(), descriptionContainer, true)
        layoutInflater.inflate(getButtonLayoutRes(), buttonContainer, true)
        bindViews()
        setupLogo()
        setupBindButton()
    }

    override fun clearViewCache() {
        views.clear()
    }

    private fun bindViews() {
        logoImageView = logoContainer.findViewById(R.id.default_vkid_bind_promo_logo_imageview)
        bindButton = buttonContainer.findViewById(R.id.bind_email_to_vkid_button_default)
    }

    private fun setupBindButton() {
        bindButton.setOnClickListener {
            emailBinder?.onBindClicked()
        }
        RegistrationAccessibilityDelegate().setupBindButton(bindButton)
    }

    private fun setupLogo() {
        logoImageView.setImageResource(resolveLogoIcon())
    }

    private fun resolveLogoIcon(): Int {
        // The UI mode is masked down to its night bits. For example, UI_MODE_NIGHT_YES gives the
        // dark icon. A missing context, night-no or undefined all fall to the light icon.
        return when (context?.resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)) {
            Configuration.UI_MODE_NIGHT_YES -> R.drawable.vkid_bind_dark_icon
            else -> R.drawable.vkid_bind_icon
        }
    }

    companion object {
        /**
         * Takes no arguments, unlike the personal promo, so nothing needs restoring when the
         * fragment is recreated.
         */
        fun newInstance(): VKIDBindDefaultPromo {
            return VKIDBindDefaultPromo()
        }
    }
}
