/*
 * Lists every stored account with its processing state and applies the user's toggles: each change
 * is written to the profile and saved through the data manager, then the list is read again from
 * the database, so the screen shows what was stored.
 */
package ru.pelraro.ui.fragments.settings.personaldata.processing

import ru.pelraro.data.entities.MailboxProfile
import ru.pelraro.logic.content.DataManager

/**
 * The accounts' opt-out from personal data processing: each account's choice is stored in its
 * profile (the deny flag), and the screen shows it again from there.
 */
class PersonalDataProcessingPresenter(
    private val view: View,
    private val dataManager: DataManager,
    private val privacyPolicyUrl: String
) {

    /**
     * The view is called during construction, so it must be ready to show profiles before the
     * presenter is built.
     */
    init {
        showProfiles()
    }

    private fun showProfiles() {
        view.showProfiles(dataManager.getAccountsFromDB().map {
            PersonalDataProcessingInfo(it, !it.isDenyPersonalDataProcessing)
        })
    }

    fun onItemCheckChange(value: Boolean, profile: MailboxProfile) = onItemToggle(value, profile)

    /**
     * Only a RuntimeException is caught; the finally step still hides the progress and reloads, so
     * after a failed save the switch goes back to the stored state.
     */
    fun onItemToggle(value: Boolean, profile: MailboxProfile) {
        view.showProgressDialog()
        try {
            profile.setMailCheckDisabled(!value)
            dataManager.updateAccount(profile)
        } catch (e: RuntimeException) {
            view.showError()
        } finally {
            view.hideProgressDialog()
            showProfiles()
        }
    }

    fun onPrivacyPolicyClicked() = view.openUrl(privacyPolicyUrl)

    interface View {
        fun showProgressDialog()
        fun hideProgressDialog()
        fun showError()
        fun showProfiles(profiles: List<PersonalDataProcessingInfo>)
        fun openUrl(url: String)
    }
}
