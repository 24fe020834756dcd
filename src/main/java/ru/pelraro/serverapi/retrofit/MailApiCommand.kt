package ru.pelraro.serverapi.retrofit

import kotlinx.coroutines.runBlocking
import ru.pelraro.mailbox.cmd.CommandResult

/**
 * A command that asks the mail server through a Retrofit API: it fetches the answer, then stores
 * what the app keeps of it, which is the command's result.
 */
abstract class MailApiCommand<P, R, T>(params: P) : CommandResult<P, T>(params) {

    abstract suspend fun fetchMigrant(): R

    abstract fun storeMigrantFlag(result: R): T

    override fun onExecute(): T = runBlocking { storeMigrantFlag(fetchMigrant()) }
}
