/*
 * Shows a promo that offers to link the user's email to a VK ID account and reports how that
 * binding ends. The view model drives it through the View callbacks. onPromoShown and
 * onPersonalPromoShown add a promo fragment, the promo reports back through onPromoViewCreated and
 * onPromoDestroyed, and its buttons call onBindClicked or onNoClicked. Either bind result hides
 * the VK sign-in sheet, the progress dialog and the promo before showing a snackbar. currentPromo
 * and progress are the state shared across these calls.
 */
package ru.pelraro.ui.auth.universal.vkidbindpromo.implementations

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.vk.auth.ui.fastlogin.VkFastLoginBottomSheetFragment

import park.outlook.sign.`in`.client.R

import ru.pelraro.analytics.MailAppDependencies
import ru.pelraro.march.viewmodel.ViewModelObtainer
import ru.pelraro.registration.ui.CustomProgress
import ru.pelraro.snackbar.SnackbarParams
import ru.pelraro.snackbar.SnackbarUpdater
import ru.pelraro.ui.auth.universal.vkidbindpromo.VKIDBindEmailPromoViewModel
import ru.pelraro.ui.auth.universal.vkidbindpromo.interfaces.EmailBinder
import ru.pelraro.ui.auth.universal.vkidbindpromo.interfaces.VKIDBindEmailPromoInteractor
import ru.pelraro.ui.auth.universal.vkidbindpromo.interfaces.VKIDBindPromo
import ru.pelraro.utils.CastUtils

class EmailBinderPromoDelegate(private val activity: AppCompatActivity,
                               private val viewModelObtainer: ViewModelObtainer) : VKIDBindEmailPromoViewModel.View, EmailBinder {

    companion object {
        private const val RIGHT_DRAWER_NAME = "right_drawer"
        private const val VKIDSignInTag = "VKIDSignInTag"
        private const val VKIDBindPromoTag = "VKIDBindPromo"
        /**
         * Passed to SnackbarParams.setDuration for both the error and the success snackbar.
         */
        private const val SnackBarDuration = 5000
    }

    private val viewModel: VKIDBindEmailPromoViewModel =
            viewModelObtainer.obtain(VKIDBindEmailPromoViewModel::class.java, this)
    private var progress: CustomProgress? = null
    /**
     * Set as soon as a promo is created and again when its view reports in, and cleared when it is
     * destroyed, so dismissPromo does nothing once no promo is alive.
     */
    private var currentPromo: VKIDBindPromo? = null

    init {
        // The obtainer may hand back a view model that is already initialized, so it is
        // initialized only once.
        if (!viewModel.isInitialized()) {
            viewModel.initialize()
        }
    }

    override fun onBindError(errorType: VKIDBindEmailPromoInteractor.BindEmailErrorType, personalized: Boolean) {
        // Each result first clears any open UI: the VK sign-in sheet, the progress dialog and the
        // promo.
        removeSignInToVK()
        hideProgress()
        dismissPromo()
        // Passing false tells the view model the promo closed without logging the user-close
        // analytics event.
        onPromoClosed(false)
        when (errorType) {
            VKIDBindEmailPromoInteractor.BindEmailErrorType.TOO_LONG_SERVER_RESPONSE ->
                showErrorSnackbar(activity.resources.getString(R.string.promo_vkid_bind_email_failed_too_long_response))
            VKIDBindEmailPromoInteractor.BindEmailErrorType.FAIL_GET_DATA ->
                showErrorSnackbar(activity.resources.getString(R.string.promo_vkid_bind_email_failed_get_data))
            VKIDBindEmailPromoInteractor.BindEmailErrorType.FAIL ->
                showErrorSnackbar(activity.resources.getString(R.string.promo_vkid_bind_email_failed))
            VKIDBindEmailPromoInteractor.BindEmailErrorType.TOO_MANY_EMAILS_ON_VKID ->
                showErrorSnackbar(activity.resources.getString(R.string.promo_vkid_bind_email_failed_too_many_emails_on_vkid))
            else -> {
            }
        }
        val personalization = if (personalized) "yes" else "no"
        MailAppDependencies.analytics(activity).onVKIDBindPromoErrorBind(personalization)
    }

    override fun onBindSuccess(personalized: Boolean) {
        removeSignInToVK()
        hideProgress()
        dismissPromo()
        showSuccessSnackbar()
        onPromoClosed(false)
        val personalization = if (personalized) "yes" else "no"
        MailAppDependencies.analytics(activity).onVKIDBindPromoSuccessBind(personalization)
    }

    override fun onBindClicked() {
        // The sheet is shown under VKIDSignInTag so that removeSignInToVK can later find and
        // dismiss it when a bind result arrives.
        val bottomSheetDialogFragment = VkFastLoginBottomSheetFragment.Builder()
                .setDismissOnComplete(false)
        bottomSheetDialogFragment.show(activity.supportFragmentManager, VKIDSignInTag)
        MailAppDependencies.analytics(activity).onVKIDBindPromoButtonClick("yes")
    }

    override fun onPersonalPromoShown(avatarUrl: String) {
        showPromoFragment(createPersonalPromo(avatarUrl))
        viewModel.setPromoShown(true)
        MailAppDependencies.analytics(activity).onVKIDBindPromoShown()
    }

    override fun onPromoShown() {
        showPromoFragment(createDefaultPromo())
        viewModel.setPromoShown(true)
        MailAppDependencies.analytics(activity).onVKIDBindPromoShown()
    }

    override fun onPromoViewCreated(promoView: VKIDBindPromo) {
        currentPromo = promoView
        viewModel.onPromoViewCreated()
    }

    override fun onPromoClosed(byUser: Boolean) {
        if (byUser) {
            MailAppDependencies.analytics(activity).onVKIDBindPromoClosed()
        }
        viewModel.onPromoClosed()
    }

    /**
     * Reached from the personal promo's bind button. It starts binding directly with a progress
     * dialog instead of opening the VK sign-in sheet.
     */
    override fun onNoClicked() {
        dismissPromo()
        showProgress()
        viewModel.bindEmail()
        MailAppDependencies.analytics(activity).onVKIDBindPromoButtonClick("no")
    }

    override fun onPromoDestroyed() {
        currentPromo = null
    }

    private fun dismissPromo() {
        currentPromo?.dismissAllowingStateLoss()
    }

    private fun showPromoFragment(promo: Fragment) {
        // Added to the back stack so a back press removes the promo. Allowing state loss avoids an
        // exception if the activity has already saved its state.
        activity.supportFragmentManager.beginTransaction()
                .addToBackStack(RIGHT_DRAWER_NAME)
                .add(R.id.bottom_sheet_container, promo, VKIDBindPromoTag)
                .commitAllowingStateLoss()
    }

    private fun createDefaultPromo(): VKIDBindDefaultPromo {
        return VKIDBindDefaultPromo.newInstance().apply {
            // Assigned here, before the fragment's view exists, so dismissPromo can reach the
            // promo even before onPromoViewCreated is called.
            currentPromo = this
        }
    }

    private fun createPersonalPromo(avatarUrl: String): VKIDBindPersonalPromo {
        return VKIDBindPersonalPromo.newInstance(avatarUrl).apply {
            currentPromo = this
        }
    }

    private fun removeSignInToVK() {
        findFragmentByTag(VKIDSignInTag)?.let {
            // The type check guards against some other fragment holding the same tag.
            if (it is VkFastLoginBottomSheetFragment) {
                it.dismissAllowingStateLoss()
            }
        }
    }

    private fun showErrorSnackbar(text: String) {
        // The host activity must implement SnackbarUpdater for either snackbar to be shown.
        CastUtils.checkedCastTo(activity, SnackbarUpdater::class.java).showSnackbar(SnackbarParams()
                .setDuration(SnackBarDuration)
                .setIconRes(R.drawable.ic_error_snackbar)
                .setMessage(text))
    }

    private fun showSuccessSnackbar() {
        CastUtils.checkedCastTo(activity, SnackbarUpdater::class.java).showSnackbar(SnackbarParams()
                .setDuration(SnackBarDuration)
                .setIconRes(R.drawable.ic_success_snackbar)
                .setMessage(activity.resources.getString(R.string.promo_vkid_bind_email_successful)))
    }

    private fun findFragmentByTag(tag: String) = activity.supportFragmentManager.findFragmentByTag(tag)

    private fun showProgress() {
        // The dialog is built once with the bind text and reused on later calls. hideProgress does
        // nothing if it was never created.
        if (progress == null) {
            progress = CustomProgress(activity).also {
                it.textView.setText(R.string.progress_bind)
            }
        }
        progress?.show()
    }

    private fun hideProgress() {
        progress?.dismiss()
    }
}
