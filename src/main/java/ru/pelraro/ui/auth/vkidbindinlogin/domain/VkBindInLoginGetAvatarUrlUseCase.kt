package ru.pelraro.ui.auth.vkidbindinlogin.domain

import android.accounts.Account
import android.content.Context

import javax.inject.Inject

import ru.pelraro.auth.Authenticator

/**
 * The avatar URL of the mailbox that is signing in: the one kept with its account on this device,
 * or empty when the account or its avatar is not known here.
 */
class VkBindInLoginGetAvatarUrlUseCase @Inject constructor() {

    operator fun invoke(context: Context, email: String?): String {
        if (email.isNullOrEmpty()) return ""
        val account = Account(email, Authenticator.ACCOUNT_TYPE)
        return Authenticator.getAccountManagerWrapper(context).getUserData(account, Authenticator.KEY_AVATAR_URL).orEmpty()
    }
}
