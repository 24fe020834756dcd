/*
 * The custom-server form's errors: which fields are wrong, one message for the form, and an event
 * each time new errors are shown.
 */
package ru.pelraro.authorizationsdk.feature.customserver.presentation.delegates.error

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The read-only view of the form's errors that the screen observes. Each Boolean says whether that
 * field was named in the latest showErrors call.
 */
interface ServerParamsErrorsProvider {
    val errorEvents: Flow<Unit>
    val errorMessage: StateFlow<String>
    val incomeHostError: StateFlow<Boolean>
    val incomePortError: StateFlow<Boolean>
    val incomeSslError: StateFlow<Boolean>
    val outgoingHostError: StateFlow<Boolean>
    val outgoingPortError: StateFlow<Boolean>
    val outgoingSslError: StateFlow<Boolean>
    val pikachuCaptchaCodeError: StateFlow<Boolean>
}

class ServerParamsErrorsVmDelegate(private val dispatcher: CoroutineDispatcher) : ServerParamsErrorsProvider {
    /**
     * With extraBufferCapacity 1, tryEmit does not suspend while a collector is behind by at most
     * one event. With no subscriber at all, the event is not kept.
     */
    override val errorEvents = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    override val errorMessage = MutableStateFlow("")
    override val incomeHostError = MutableStateFlow(false)
    override val incomePortError = MutableStateFlow(false)
    override val incomeSslError = MutableStateFlow(false)
    override val outgoingHostError = MutableStateFlow(false)
    override val outgoingPortError = MutableStateFlow(false)
    override val outgoingSslError = MutableStateFlow(false)
    override val pikachuCaptchaCodeError = MutableStateFlow(false)

    /**
     * Maps each field name to its flag. Names not in this map, such as FIELD_EMAIL and
     * FIELD_PASSWORD, set no flag.
     */
    private val flags = mapOf(
        FIELD_IN_HOST to incomeHostError, FIELD_IN_PORT to incomePortError, FIELD_IN_SSL to incomeSslError,
        FIELD_OUT_HOST to outgoingHostError, FIELD_OUT_PORT to outgoingPortError, FIELD_OUT_SSL to outgoingSslError,
        FIELD_CAPTCHA to pikachuCaptchaCodeError,
    )

    /** Marks exactly [fields] as wrong; an empty message with no fields clears the form's errors. */
    fun showErrors(fields: Collection<String>, message: String) {
        // Every flag is rewritten on each call, so fields marked earlier are cleared. For example,
        // showErrors(listOf("in_port"), "x") leaves only incomePortError true.
        flags.forEach { (name, flag) -> flag.value = name in fields }
        errorMessage.value = message
        // An event is emitted only when there is something to show, so clearing the errors stays
        // silent.
        if (message.isNotEmpty() || fields.isNotEmpty()) errorEvents.tryEmit(Unit)
    }

    /**
     * The field names used both by the local check and by the server's list of wrong fields. A
     * server name maps onto a flag only if it equals one of these strings.
     */
    companion object {
        const val FIELD_EMAIL = "email"
        const val FIELD_PASSWORD = "password"
        const val FIELD_IN_HOST = "in_host"
        const val FIELD_IN_PORT = "in_port"
        const val FIELD_IN_SSL = "in_ssl"
        const val FIELD_OUT_HOST = "out_host"
        const val FIELD_OUT_PORT = "out_port"
        const val FIELD_OUT_SSL = "out_ssl"
        const val FIELD_CAPTCHA = "captcha"
    }
}
