package ru.pelraro.ui.auth.universal.vkidbindpromo

import android.accounts.Account
import android.app.Application

import androidx.lifecycle.AndroidViewModel

import ru.pelraro.auth.Authenticator
import ru.pelraro.logic.content.impl.CommonDataManager
import ru.pelraro.march.viewmodel.ViewModelObtainer
import ru.pelraro.ui.auth.universal.vkidbindpromo.interfaces.EmailBinder
import ru.pelraro.ui.auth.universal.vkidbindpromo.interfaces.VKIDBindEmailPromoInteractor

/**
 * The promo that offers to bind the active mailbox to a VK ID. It is shown once until closed: in
 * the personal form with the mailbox's avatar when the account has one, else in the default form.
 * The binding takes the VK ID of this device's VK session, which no sign-in here makes.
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
        val avatarUrl = Authenticator.getAccountManagerWrapper(context)
            .getUserData(Account(login, Authenticator.ACCOUNT_TYPE), Authenticator.KEY_AVATAR_URL)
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
     * Binds the mailbox to the VK ID of this device's VK session. The VK ID's data comes from the
     * VK SDK's session, which this build doesn't have (the SDK is a stand-in, VkClientAuthLib), so
     * the binding fails for want of that data.
     */
    fun bindEmail() {
        view?.onBindError(VKIDBindEmailPromoInteractor.BindEmailErrorType.FAIL_GET_DATA, personalized)
    }
}
