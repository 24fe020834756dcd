/*
 * Fills the VKIDBindPromo containers with a personal variant that shows the user's avatar, a
 * consent-agreements text and a bind button. newInstance stores the avatar URL in the fragment
 * arguments, and onCreate reads it back. In landscape, the default logo layout replaces the avatar
 * layout, and setupLogo picks the matching lookup. The bind button calls onBindButtonClick and
 * then emailBinder.onNoClicked, which in EmailBinderPromoDelegate starts binding directly.
 */
package ru.pelraro.ui.auth.universal.vkidbindpromo.implementations

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.vk.auth.ui.consent.VkConsentScreenBottomSheetFragment

import park.outlook.sign.`in`.client.R

import ru.pelraro.auth.BaseToolbarActivity
import ru.pelraro.imageloader.RoundedImageView
import ru.pelraro.ui.VkAuthAgreementsView
import ru.pelraro.ui.auth.universal.vkidbindpromo.interfaces.VKIDBindPromo

class VKIDBindPersonalPromo : VKIDBindPromo() {

    @JvmField
    var views: MutableMap<Int, View> = LinkedHashMap()

    private lateinit var bindButton: ConstraintLayout
    private lateinit var agreementsTexts: VkAuthAgreementsView
    /**
     * These are nullable because only one of the two views exists, depending on which logo layout
     * was inflated.
     */
    private var logoImageView: ImageView? = null
    private var avatarView: RoundedImageView? = null
    private var avatarUrl: String? = null

    fun getButtonLayoutRes() = R.layout.button_view_vkid_bind_promo_personal

    fun getDescriptionLayoutRes() = R.layout.description_view_vkid_bind_promo_personal

    fun getLogoLayoutRes(): Int {
        // Landscape uses the default logo layout, which has no avatar view. Portrait, undefined
        // orientation or a missing context use the personal layout.
        return when (context?.resources?.configuration?.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> R.layout.logo_view_vkid_bind_promo_default
            else -> R.layout.logo_view_vkid_bind_promo_personal
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading the URL from the arguments keeps it available after the fragment is recreated.
        // It stays null if no arguments were set.
        avatarUrl = arguments?.getString(AvatarKey)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun inflateViews() {
        layoutInflater.inflate(getLogoLayoutRes(), logoContainer, true)
        layoutInflater.inflate(getDescriptionLayoutRes(), descriptionContainer, true)
        layoutInflater.inflate(getButtonLayoutRes(), buttonContainer, true)
        // bindViews must run before setupAgreements and setupBindButton, because it assigns the
        // lateinit fields they use.
        bindViews()
        setupAgreements()
        setupLogo()
        setupBindButton()
    }

    private fun setupLogo() {
        // Orientation is checked again here so the lookup matches the layout that inflateViews
        // just chose. This keeps findViewById from searching for a view that layout lacks.
        if (getLogoLayoutRes() == R.layout.logo_view_vkid_bind_promo_personal) {
            loadAvatar()
        } else {
            setupDefaultLogo()
        }
    }

    private fun setupDefaultLogo() {
        logoImageView = logoContainer.findViewById(R.id.default_vkid_bind_promo_logo_imageview)
        logoImageView?.setImageResource(resolveLogoIcon())
    }

    private fun loadAvatar() {
        avatarView = logoContainer.findViewById(R.id.personal_vkid_bind_promo_logo_imageview)
        // With no URL, the avatar view keeps whatever its layout shows, and Glide is not called.
        if (avatarUrl != null) {
            avatarView?.run {
                Glide.with(this)
                        .load(avatarUrl)
                        .into(this)
            }
        }
    }

    private fun setupBindButton() {
        bindButton.setOnClickListener {
            // The base-class hook runs before the binder is notified. Nothing happens with the
            // binder if it is null.
            onBindButtonClick()
            emailBinder?.onNoClicked()
        }
    }

    override fun clearViewCache() {
        views.clear()
    }

    private fun bindViews() {
        agreementsTexts = buttonContainer.findViewById(R.id.full_agreements_vkid_bind_promo_personal)
        bindButton = buttonContainer.findViewById(R.id.bind_email_to_vkid_button_personal)
    }

    private fun setupAgreements() {
        agreementsTexts.setActionText(resources.getString(R.string.bind_verb))
        agreementsTexts.setListener(object : VkAuthAgreementsView.VkAuthAgreementsListener {
            override fun onConsentClick() {
                // The consent sheet gets the same avatar URL. It may be null.
                VkConsentScreenBottomSheetFragment
                        .newInstance(avatarUrl)
                        .also {
                            // The keyboard is hidden before the sheet opens. requireActivity
                            // throws if the fragment is no longer attached.
                            BaseToolbarActivity.hideKeyboard(requireActivity())
                            it.show(requireActivity().supportFragmentManager, "VkConsentScreenBottomSheetFragment")
                        }
            }
        })
    }

    private fun resolveLogoIcon(): Int {
        // Same night-mode rule as the default promo. It is used only when the landscape default
        // logo layout is inflated.
        return when (context?.resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)) {
            Configuration.UI_MODE_NIGHT_YES -> R.drawable.vkid_bind_dark_icon
            else -> R.drawable.vkid_bind_icon
        }
    }

    companion object {
        private const val AvatarKey = "avatar_url_key"

        fun newInstance(avatarUrl: String): VKIDBindPersonalPromo {
            return VKIDBindPersonalPromo().apply {
                arguments = Bundle().also {
                    it.putString(AvatarKey, avatarUrl)
                }
            }
        }
    }
}
