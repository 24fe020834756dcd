/*
 * Registration screen shown after a VK or ESIA sign-in, built on RegistrationLibverifyFragment.
 * newInstance packs the signup token, known fields, standard-card flag and bind type into the
 * arguments. onCreateView reads them back, stores a non-blank token on accountData and chooses
 * between the standard form and the compact vkc form. fillKnownFields then fills the compact card
 * from the stored known fields, loading the VK avatar and phone or hiding them for ESIA. When the
 * standard-card flag is set, validation and most filling defer to the parent, and only the title
 * is updated here.
 */
package ru.pelraro.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.bumptech.glide.request.RequestOptions
import com.vk.auth.main.VkClientAuthLib

import java.text.SimpleDateFormat
import java.util.GregorianCalendar
import java.util.LinkedHashMap

import park.outlook.sign.`in`.client.R
import ru.pelraro.analytics.MailAppDependencies
import ru.pelraro.credentialsexchanger.core.CredentialsExchanger
import ru.pelraro.imageloader.BaseBitmapDownloadedCallback
import ru.pelraro.imageloader.ImageLoader
import ru.pelraro.imageloader.ImageLoaderRepository
import ru.pelraro.imageloader.RoundedImageView
import ru.pelraro.registration.request.SocialAuthKnownFields
import ru.pelraro.util.log.Level
import ru.pelraro.util.log.LogConfig
import ru.pelraro.utils.Locator

@LogConfig(logTag = "RegistrationMailRuVkcFragment", logLevel = Level.V)
class AfterVkcRegistrationLibverifyFragment : RegistrationLibverifyFragment() {

    companion object {
        @JvmStatic
        fun newInstance(
            signupToken: String?,
            knownFields: SocialAuthKnownFields?,
            stdRegCard: Boolean,
            type: CredentialsExchanger.SocialBindType,
        ): Fragment {
            // The bind type is stored as its stringToken, and socialBindType() maps it back to the
            // enum.
            return AfterVkcRegistrationLibverifyFragment().apply {
                this.arguments = Bundle().apply {
                    this.putString(KEY_SIGNUP_TOKEN, signupToken)
                    this.putSerializable(KEY_KNOWN_FIELDS, knownFields)
                    this.putBoolean(KEY_EXTRA_STD_REGISTRATION_CARD, stdRegCard)
                    this.putString(KEY_SOCIAL_BIND_TYPE, type.stringToken)
                }
            }
        }

        private const val KEY_SIGNUP_TOKEN = "signup_token"
        private const val KEY_KNOWN_FIELDS = "known_fields"
        private const val KEY_EXTRA_STD_REGISTRATION_CARD = "extra_std_registration_card"
        private const val KEY_SOCIAL_BIND_TYPE = "social_bind_type_key"
    }

    /**
     * Set from the arguments in onCreateView; when non-null it takes priority over the values
     * passed to fillKnownFields.
     */
    private var knownFields: SocialAuthKnownFields? = null
    @JvmField
    val viewCache: MutableMap<Int, View> = LinkedHashMap()
    /**
     * Keys are field names mapped to layout container ids; the password entry uses a container id
     * from the VK library's resources rather than this app's R.
     */
    override fun getFieldContainerIds(): Map<String, Int> = mapOf(
        "first_name" to R.id.vkc_full_name_container,
        "birthday" to R.id.vkc_birthday_container,
        "gender" to R.id.vkc_gender_container,
        "password" to com.vk.search.R.id.password_container,
        "phone" to R.id.vkc_phone_container
    )

    /**
     * On the compact card only the email is checked. The email-already-exists error is added after
     * that check whatever its outcome, but the returned result comes from the email check alone.
     */
    override fun isAccountDataValid(): Boolean =
        if (isStdRegistrationCard()) {
            super.isAccountDataValid()
        } else {
            when {
                mEmailCheck.checkValue() -> {
                    mEmailRegView.showError(false)
                    true
                }
                else -> {
                    emailValidatorFailed()
                    false
                }
            }.also {
                if (mIsEmailExist) {
                    errors.addError(getString(R.string.reg_err_email_already_exists))
                }
            }
        }

    override fun fillKnownFields(fieldValues: SocialAuthKnownFields.KnownFieldValues) {
        // Known fields taken from the arguments win over the caller's values.
        val values = knownFields?.fieldValues ?: fieldValues
        super.fillKnownFields(values)

        // The title is made visible on both card types; only ESIA replaces its text.
        view?.findViewById<TextView>(R.id.tvRegCreateVkIdTitle)?.apply {
            visibility = View.VISIBLE
        }?.also { title ->
            if (socialBindType() == CredentialsExchanger.SocialBindType.ESIA) {
                title.text = requireContext().getString(R.string.esia_signup_title)
            }
        }

        // The standard card stops here, after the parent has filled its own form and the title has
        // been set.
        if (isStdRegistrationCard()) {
            return
        }

        // The full name is written as "first last" only when a first name is present.
        values.firstName.takeIf { !it.isNullOrEmpty() }?.also {
            view?.findViewById<TextView>(R.id.vkc_reg_username)?.apply {
                text = "${values.firstName} ${values.lastName}"
            }
        }

        // Both "f" and "w" map to the female label and "m" maps to the male label; any other value
        // leaves the gender text unchanged.
        values.gender?.takeIf { !it.isNullOrEmpty() }?.also { gender ->
            when (gender) {
                "f", "w" -> view?.findViewById<TextView>(R.id.vkc_reg_gender)?.apply {
                    text = resources.getString(com.vk.search.R.string.vk_auth_sign_up_gender_female)
                }
                "m" -> view?.findViewById<TextView>(R.id.vkc_reg_gender)?.apply {
                    text = resources.getString(com.vk.search.R.string.vk_auth_sign_up_gender_male)
                }
                else -> {}
            }
        }

        view?.findViewById<TextView>(R.id.vkc_reg_birth)?.apply {
            // The stored month is 1-based but GregorianCalendar expects 0-based, hence the -1. For
            // example, 1990/3/5 becomes March 5 and prints as "05 Mar 1990", with the month
            // abbreviation taken from the default locale.
            text = SimpleDateFormat("dd MMM yyyy")
                .format(
                    GregorianCalendar(
                        values.birthday.year,
                        values.birthday.month - 1,
                        values.birthday.day
                    ).time
                )
        }
        // VK loads the profile's 200px photo with a placeholder and copies the profile phone. ESIA
        // shows only the placeholder and hides the phone row entirely.
        when (socialBindType()) {
            CredentialsExchanger.SocialBindType.VK -> {
                view?.findViewById<RoundedImageView>(R.id.vkc_avatar_view)?.also { imageView ->
                    val imageLoader: ImageLoader =
                        Locator.from(context).locate(ImageLoaderRepository::class.java).getImageLoader()
                    imageLoader.load(
                        VkClientAuthLib.getProfileInfo()?.photo200,
                        BaseBitmapDownloadedCallback(imageView),
                        RequestOptions()
                            .placeholder(R.drawable.ic_avatar_placeholder),
                        context,
                        null
                    )
                }
                VkClientAuthLib.getProfileInfo()?.phone?.also { phone ->
                    view?.findViewById<TextView>(R.id.vkc_reg_phone)?.apply {
                        text = phone
                    }
                }
            }
            CredentialsExchanger.SocialBindType.ESIA -> {
                view?.findViewById<RoundedImageView>(R.id.vkc_avatar_view)?.also { imageView ->
                    imageView.setImageResource(R.drawable.ic_avatar_placeholder)
                }
                view?.findViewById<ViewGroup>(R.id.vkc_phone_container)?.also { phoneField ->
                    phoneField.visibility = View.GONE
                }
            }
            else -> { }
        }


        // When both login and domain are known, they are prefilled and locked, so the user cannot
        // change the mailbox address.
        if (!values.login.isNullOrBlank() && !values.domain.isNullOrBlank()) {
            loginView.setText(values.login)
            setDomain("@" + values.domain)
            loginView.isEnabled = false
            disableDomain()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        val isStdCard = isStdRegistrationCard()
        // The compact card hides both standard form boxes, shows the vkc box and enables Next at
        // once, because its fields are already filled.
        if (!isStdCard && view != null) {
            view.findViewById<View>(R.id.main_reg_form_box).visibility = View.GONE
            view.findViewById<View>(R.id.bottom_main_reg_form_box).visibility = View.GONE
            view.findViewById<View>(R.id.vkc_reg_form_box).visibility = View.VISIBLE
            view.findViewById<Button>(com.vk.superapp.R.id.next).isEnabled = true
        }
        val args = arguments
        if (args != null) {
            // The arguments are read after super.onCreateView. A blank or missing token leaves
            // accountData's existing token untouched.
            val token = args.getString(KEY_SIGNUP_TOKEN, "")
            knownFields = args.getSerializable(KEY_KNOWN_FIELDS) as SocialAuthKnownFields?
            if (!token.isNullOrBlank()) {
                accountData.signupPrepareToken = token
            }
        }

        updateLayout(true)
        // The analytics event fires each time the view is created, including on recreation.
        MailAppDependencies.analytics(context).onAfterVkRegOpened()

        return view
    }

    /**
     * Missing arguments count as the compact card.
     */
    private fun isStdRegistrationCard() = arguments?.getBoolean(KEY_EXTRA_STD_REGISTRATION_CARD, false) ?: false

    // Any token other than the ESIA one falls back to VK
    private fun socialBindType(): CredentialsExchanger.SocialBindType =
        when (arguments?.getString(KEY_SOCIAL_BIND_TYPE)) {
            CredentialsExchanger.SocialBindType.ESIA.stringToken -> CredentialsExchanger.SocialBindType.ESIA
            CredentialsExchanger.SocialBindType.VK.stringToken -> CredentialsExchanger.SocialBindType.VK
            else -> CredentialsExchanger.SocialBindType.VK
        }

    /**
     * The compact flow never asks for a password and treats the user agreement as already
     * accepted.
     */
    override fun isPasswordRequired(): Boolean = false
    override fun isUserAgreementCheckBoxChecked(): Boolean = true
    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cache is cleared after the parent has torn down the view.
        clearViewCache()
    }
}
