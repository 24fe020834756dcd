package ru.pelraro.ui.auth.universal.vkidbindpromo

import android.accounts.Account
import android.app.Application

import androidx.lifecycle.AndroidViewModel

import com.vk.auth.main.VkClientAuthCallback
import com.vk.auth.main.VkClientAuthLib

import ru.pelraro.auth.Authenticator
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.data.entities.MailboxProfile
import ru.pelraro.logic.content.impl.CommonDataManager
import ru.pelraro.mailbox.cmd.server.BindEmailToVkIdCommand
import ru.pelraro.mailbox.cmd.server.CommandStatusHelper
import ru.pelraro.march.viewmodel.ViewModelObtainer
import ru.pelraro.ui.auth.universal.vkidbindpromo.interfaces.EmailBinder
import ru.pelraro.ui.auth.universal.vkidbindpromo.interfaces.VKIDBindEmailPromoInteractor

/**
 * The promo that offers to bind the active mailbox to a VK ID. It is due when the configuration's
 * vk_bind_in_settings switch is on and the mailbox is not bound to VK yet, and shown once until
 * closed: in the personal form with the mailbox's avatar when the account has one, else in the
 * default form. The binding takes the VK ID of this device's VK session; a VK sign-in made while
 * the promo is shown binds at once.
 */
class VKIDBindEmailPromoViewModel(application: Application) : AndroidViewModel(application),
    ViewModelObtainer.DelegatedViewModel<VKIDBindEmailPromoViewModel.View> {

    interface View {
        fun onPromoShown()

        fun onPersonalPromoShown(avatarUrl: String)

        fun onBindSuccess(personalized: Boolean)

        fun onBindError(errorType: VKIDBindEmailPromoInteractor.BindEmailErrorType, personalized: Boolean)
    }

    private var view: View? = null
    private var initialized = false
    private var promoShown = false
    private var personalized = false
    private val vkAuth = VkClientAuthCallback { if (promoShown) bindEmail() }

    init {
        VkClientAuthLib.addAuthCallback(vkAuth)
    }

    override fun onCleared() {
        VkClientAuthLib.removeAuthCallback(vkAuth)
    }

    /** The promo's binder: the view that the promo reports to. */
    val emailBinder: EmailBinder?
        get() = view as? EmailBinder

    override fun attachViewDelegate(delegate: View) {
        view = delegate
    }

    fun isInitialized() = initialized

    fun initialize() {
        initialized = true
        if (promoShown) return
        val context = getApplication<Application>()
        val login = CommonDataManager.from(context).getActiveLogin() ?: return
        val accountManager = Authenticator.getAccountManagerWrapper(context)
        val account = Account(login, Authenticator.ACCOUNT_TYPE)
        if (!ConfigurationRepository.from(context).configuration.vkBindInSettingsConfig.isEnabled
            || accountManager.getUserData(account, MailboxProfile.ACCOUNT_KEY_BOUND_TO_VK) == "true") return
        val avatarUrl = accountManager.getUserData(account, Authenticator.KEY_AVATAR_URL)
        personalized = !avatarUrl.isNullOrEmpty()
        if (avatarUrl.isNullOrEmpty()) view?.onPromoShown() else view?.onPersonalPromoShown(avatarUrl)
    }

    fun setPromoShown(shown: Boolean) {
        promoShown = shown
    }

    /** The promo is on screen. */
    fun onPromoViewCreated() {
        promoShown = true
    }

    fun onPromoClosed() {
        promoShown = false
    }

    /**
     * Binds the mailbox to the VK ID of this device's VK session (VkClientAuthLib); without a VK
     * session the VK ID's data can't be had.
     */
    fun bindEmail() {
        val profile = VkClientAuthLib.getProfileInfo()
        if (profile == null) {
            view?.onBindError(VKIDBindEmailPromoInteractor.BindEmailErrorType.FAIL_GET_DATA, personalized)
            return
        }
        val context = getApplication<Application>()
        val dataManager = CommonDataManager.from(context)
        dataManager.submitRequest(BindEmailToVkIdCommand(context, dataManager.mailboxContext, profile.accessToken)) {
            if (CommandStatusHelper.statusOK(it.result)) {
                Authenticator.getAccountManagerWrapper(context).setUserData(
                    Account(dataManager.mailboxContext.profile.login, Authenticator.ACCOUNT_TYPE), MailboxProfile.ACCOUNT_KEY_BOUND_TO_VK, "true")
                view?.onBindSuccess(personalized)
            } else {
                view?.onBindError(VKIDBindEmailPromoInteractor.BindEmailErrorType.FAIL, personalized)
            }
        }
    }
}
