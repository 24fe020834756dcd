/*
 * Loads the pickable accounts and returns the tapped one. onCreate lets the base class inflate the
 * layout, then starts a lifecycle-scoped coroutine that fetches the accounts, binds them to the
 * list and only afterwards installs the click handler, so a tap can only index the same list it
 * sees.
 */
package ru.pelraro.auth

import android.accounts.AccountManager
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import park.outlook.sign.`in`.client.R
import ru.pelraro.auth.loginactivity.data.SuggestionsAccountsRepository

/**
 * Lists the device's e-mail accounts that the app has not signed in; the one picked goes back to
 * the caller as AccountManager.KEY_ACCOUNT_NAME with RESULT_OK.
 */
open class AccountManagerPickerActivity : BaseToolbarActivity() {

    override fun getLayoutId() = R.layout.account_manager_picker_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run first: the base onCreate sets the content view that the list lookup below
        // needs.
        super.onCreate(savedInstanceState)
        val list = findViewById<ListView>(R.id.account_picker_list)
        lifecycleScope.launch {
            val accounts = SuggestionsAccountsRepository(applicationContext)
                .getAvailableAccounts(EmailServiceResources.MailServiceResources.OTHER)
            list.adapter = ArrayAdapter(this@AccountManagerPickerActivity, R.layout.account_picker_item, accounts)
            list.setOnItemClickListener { _, _, position, _ ->
                setResult(RESULT_OK, Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, accounts[position]))
                finish()
            }
        }
    }
}
