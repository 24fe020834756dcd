/*
 * Asks the migration API whether the account for an email has a migrant and records the answer.
 * fetchMigrant sends the email, declared as a POST parameter in Params, through MigrantApi;
 * storeMigrantFlag writes hasMigrant into that account's AccountManager user data and returns the
 * same Boolean as the command's result.
 */
package ru.pelraro.logic.cmd.sync.xmailmigration

import android.accounts.Account

import androidx.compose.runtime.internal.StabilityInferred

import ru.pelraro.auth.AccountManagerWrapper
import ru.pelraro.network.HttpMethod
import ru.pelraro.network.Param
import ru.pelraro.serverapi.retrofit.MailApiCommand

@StabilityInferred(parameters = 0)
class RequestMigrantCommand(
    private val api: MigrantApi,
    private val accountManager: AccountManagerWrapper,
    email: String
) : MailApiCommand<RequestMigrantCommand.Params, MigrantDto, Boolean>(Params(email)) {

    override suspend fun fetchMigrant(): MigrantDto {
        return api.requestMigrant(params.email)
    }

    override fun storeMigrantFlag(result: MigrantDto): Boolean {
        // The flag is stored as the text true or false, so readers must parse it back from a
        // string.
        accountManager.setUserData(Account(params.email, "park.outlook.sign.in.client"), XMAIL_MIGRANT_FLAG, result.hasMigrant().toString())
        return result.hasMigrant()
    }

    @StabilityInferred(parameters = 0)
    class Params(
        @field:Param(method = HttpMethod.POST, name = "email") val email: String
    )

    companion object {
        private const val XMAIL_MIGRANT_FLAG = "account_has_migrant"
    }
}
