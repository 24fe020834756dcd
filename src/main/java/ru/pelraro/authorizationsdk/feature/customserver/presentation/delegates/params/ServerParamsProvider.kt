/*
 * The custom-server form's values: the account, the protocol and both servers.
 */
package ru.pelraro.authorizationsdk.feature.customserver.presentation.delegates.params

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

interface ServerParamsProvider {
    val email: StateFlow<String>
    val password: State<String>
    val imapProtocol: StateFlow<Boolean>
    val incomeHost: StateFlow<String>
    val incomePort: StateFlow<String>
    val incomeSslEnabled: StateFlow<Boolean>
    val outcomeHost: StateFlow<String>
    val outcomePort: StateFlow<String>
    val outcomeSslEnabled: StateFlow<Boolean>
    fun updateEmail(value: String)
    fun updatePassword(value: String)
    fun selectImap()
    fun selectPop3()
    fun updateIncomeHost(value: String)
    fun updateIncomePort(value: String)
    fun updateIncomeSsl(enabled: Boolean)
    fun updateOutcomeHost(value: String)
    fun updateOutcomePort(value: String)
    fun updateOutcomeSsl(enabled: Boolean)
}

/** Starts from the flow's parameters: servers as "host" or "host:port", settings "pop3" for POP3. */
class ServerParamsVmDelegate(
    login: String, password: String, incomingServer: String, outgoingServer: String, settings: String,
) : ServerParamsProvider {
    override val email = MutableStateFlow(login)
    override val password = mutableStateOf(password)
    /**
     * IMAP is chosen unless settings contains "pop3" in any letter case. For example, "POP3" or
     * "pop3_ssl" gives false, and an empty settings string gives true.
     */
    override val imapProtocol = MutableStateFlow(!settings.contains("pop3", ignoreCase = true))
    /**
     * The host is everything before the first colon, or the whole string when there is no colon.
     * For example, "mail.host:993" gives "mail.host", and "mail.host" gives "mail.host".
     */
    override val incomeHost = MutableStateFlow(incomingServer.substringBefore(':'))
    /**
     * The port is everything after the first colon, or empty when there is no colon. For example,
     * "mail.host:993" gives "993", and "mail.host" gives "".
     */
    override val incomePort = MutableStateFlow(incomingServer.substringAfter(':', ""))
    /**
     * SSL starts on for both servers, whatever the parameters say. The same holds for
     * outcomeSslEnabled below.
     */
    override val incomeSslEnabled = MutableStateFlow(true)
    override val outcomeHost = MutableStateFlow(outgoingServer.substringBefore(':'))
    override val outcomePort = MutableStateFlow(outgoingServer.substringAfter(':', ""))
    override val outcomeSslEnabled = MutableStateFlow(true)

    /**
     * The login and both hosts are trimmed on every update, so surrounding spaces never reach
     * their state. The password and the ports are stored exactly as typed.
     */
    override fun updateEmail(value: String) { email.value = value.trim() }
    override fun updatePassword(value: String) { password.value = value }
    /**
     * selectImap and selectPop3 only flip one flag. POP3 has no field of its own; it is
     * imapProtocol == false.
     */
    override fun selectImap() { imapProtocol.value = true }
    override fun selectPop3() { imapProtocol.value = false }
    override fun updateIncomeHost(value: String) { incomeHost.value = value.trim() }
    override fun updateIncomePort(value: String) { incomePort.value = value }
    override fun updateIncomeSsl(enabled: Boolean) { incomeSslEnabled.value = enabled }
    override fun updateOutcomeHost(value: String) { outcomeHost.value = value.trim() }
    override fun updateOutcomePort(value: String) { outcomePort.value = value }
    override fun updateOutcomeSsl(enabled: Boolean) { outcomeSslEnabled.value = enabled }
}
