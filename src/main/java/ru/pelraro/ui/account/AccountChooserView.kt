package ru.pelraro.ui.account

import android.app.Activity
import android.content.Intent
import ru.pelraro.logic.content.DataManager
import ru.pelraro.mailapp.SplashScreenActivity
import ru.pelraro.ui.fragments.adapter.OptionItemInfoFactoryCreator
import ru.pelraro.ui.fragments.adapter.OptionsAdapter.OptionItemInfo

/**
 * The account rows of the menu: add an account (the app's sign-in), and sign out of the active
 * one, after which the app starts over.
 */
class AccountChooserView(private val activity: Activity, private val dataManager: DataManager) {

    private val factory = OptionItemInfoFactoryCreator.create(activity)

    fun createAddAccountOption(): OptionItemInfo = factory.getAddAccountItem {
        activity.startActivity(Intent(ACTION_LOGIN).setPackage(activity.packageName))
    }

    fun createSignOutOption(): OptionItemInfo = factory.getQuitItem {
        dataManager.getMailboxContext().profile?.let { profile ->
            dataManager.logoutAccount(profile) { _, _ ->
                activity.startActivity(Intent(activity, SplashScreenActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }
    }

    private companion object {
        const val ACTION_LOGIN = "ru.pelraro.auth.LOGIN"
    }
}
