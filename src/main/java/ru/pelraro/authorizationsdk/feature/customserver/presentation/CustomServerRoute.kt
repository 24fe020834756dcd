/*
 * The custom IMAP/POP3 server step: checks the typed form, sends it to the mail server, and shows
 * what the server found wrong, or gives back the signed-in account.
 */
package ru.pelraro.authorizationsdk.feature.customserver.presentation

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringArrayResource
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import ru.pelraro.android_utils.wrapper.Resources
import ru.pelraro.authorizationsdk.R
import ru.pelraro.authorizationsdk.di.viewmodel.CommonViewModelFactory
import ru.pelraro.authorizationsdk.external.analytics.common.LoginAnalytics
import ru.pelraro.authorizationsdk.feature.authactivity.AuthActivityAnalytics
import ru.pelraro.authorizationsdk.feature.authactivity.screens.Screen
import ru.pelraro.authorizationsdk.feature.customserver.domain.CustomServerSignIn
import ru.pelraro.authorizationsdk.feature.customserver.domain.ImapCustomServerUseCase
import ru.pelraro.authorizationsdk.feature.customserver.presentation.delegates.PikachuCaptchaVmDelegate
import ru.pelraro.authorizationsdk.feature.customserver.presentation.delegates.error.ServerParamsErrorsVmDelegate
import ru.pelraro.authorizationsdk.feature.customserver.presentation.delegates.error.ServerParamsErrorsVmDelegate.Companion as Fields
import ru.pelraro.authorizationsdk.feature.customserver.presentation.delegates.params.ServerParamsVmDelegate
import ru.pelraro.authorizationsdk.navigation.ScreenResults
import ru.pelraro.compose.component.textfield.email.EmailSuggestions
import ru.pelraro.march.viewmodel.MutableEventFlow
import ru.pelraro.march.viewmodel.launch
import ru.pelraro.util.log.InternalLogger
import statusnavbars.StatusNavBarHelper

/**
 * Prefills the form from the screen parameters and checks it locally. It then runs the sign-in on
 * ioDispatcher and routes the answer to the result, the field errors, or the picture captcha.
 */
internal class CustomServerViewModel @AssistedInject constructor(
    @Assisted savedStateHandle: SavedStateHandle,
    val loginAnalytics: LoginAnalytics,
    private val analytics: AuthActivityAnalytics,
    viewModelDispatcher: CoroutineDispatcher,
    private val ioDispatcher: CoroutineDispatcher,
    private val useCase: ImapCustomServerUseCase,
    private val resources: Resources,
    val errors: ServerParamsErrorsVmDelegate,
    val captcha: PikachuCaptchaVmDelegate,
    val statusNavBarHelper: StatusNavBarHelper,
    baseLogger: InternalLogger,
) : ViewModel() {

    @AssistedFactory
    interface Factory : CommonViewModelFactory<CustomServerViewModel>

    private val logger = baseLogger.createLogger("CustomServerViewModel")
    /**
     * The Bundle built by Screen.CustomServer.args(). Missing keys give empty strings here and
     * false for isTest.
     */
    private val params = savedStateHandle.get<Bundle>("PARAMS")
    /**
     * isTest is read with getBoolean, because args() stores booleans as booleans.
     */
    val isTest = params?.getBoolean("isTest") ?: false
    val form = ServerParamsVmDelegate(
        params?.getString("login").orEmpty(), params?.getString("password").orEmpty(),
        params?.getString("incomingServer").orEmpty(), params?.getString("outgoingServer").orEmpty(),
        params?.getString("settings").orEmpty(),
    )
    /**
     * True from the moment a form is sent until its answer comes back. The route shows it through
     * collectAsState.
     */
    val isLoading = MutableStateFlow(false)
    val results = MutableEventFlow<CustomServerResult>(viewModelScope, viewModelDispatcher, logger.logger)
    private val dispatcher = viewModelDispatcher

    fun onBackClick() = results.emit(CustomServerResult.BackClick)

    /** Checks the form first; only a complete one goes to the mail server. */
    fun sendServerParams() {
        // Nothing is sent while the local check finds wrong fields. Instead, those fields are
        // marked and the general server message is shown.
        val wrong = wrongFields()
        if (wrong.isNotEmpty()) {
            errors.showErrors(wrong, resources.getString(R.string.please_check_server))
            return
        }
        // Clears the errors of the previous attempt. With no fields and an empty message, no error
        // event is emitted.
        errors.showErrors(emptyList(), "")
        isLoading.value = true
        launch(dispatcher) {
            // Only the network call runs on ioDispatcher. The result is then handled back on the
            // view model's dispatcher, where isLoading and the delegates are updated.
            val answer = withContext(ioDispatcher) { useCase(formFields()) }
            // Cleared before the branch, so every kind of answer ends the loading state.
            isLoading.value = false
            when (answer) {
                is CustomServerSignIn.Success -> results.emit(CustomServerResult.Success(form.email.value, answer.authCode))
                is CustomServerSignIn.WrongFields -> errors.showErrors(answer.fields, answer.message)
                is CustomServerSignIn.NeedCaptcha -> captcha.show()
                is CustomServerSignIn.Failure -> {
                    // A failure marks no field and shows only the message from the use case.
                    analytics.sendError("CustomServer_failure")
                    errors.showErrors(emptyList(), answer.message)
                }
            }
        }
    }

    private fun wrongFields(): List<String> = buildList {
        // A port must parse as an integer from 1 to 65535. For example, "993" passes, while "0",
        // "65536", "" and " 993" fail, since toIntOrNull accepts no spaces.
        fun port(value: String) = value.toIntOrNull()?.takeIf { it in 1..65535 } != null
        // The email only has to contain an '@'. FIELD_EMAIL and FIELD_PASSWORD have no flag in the
        // errors delegate, so for these two only the message and event appear.
        if (!form.email.value.contains('@')) add(Fields.FIELD_EMAIL)
        // The password is checked with isEmpty, not isBlank, so a password made of spaces passes.
        if (form.password.value.isEmpty()) add(Fields.FIELD_PASSWORD)
        if (form.incomeHost.value.isBlank()) add(Fields.FIELD_IN_HOST)
        if (!port(form.incomePort.value)) add(Fields.FIELD_IN_PORT)
        if (form.outcomeHost.value.isBlank()) add(Fields.FIELD_OUT_HOST)
        if (!port(form.outcomePort.value)) add(Fields.FIELD_OUT_PORT)
        // The captcha code is required only once the server has asked for a captcha.
        if (captcha.needShowCaptcha.value && captcha.captchaCode.value.isBlank()) add(Fields.FIELD_CAPTCHA)
    }

    /**
     * Builds the form as the key-value fields sent to the mail server. Ports go as the typed
     * strings, already checked above. The SSL switches go as "true" or "false", and the protocol
     * as "imap" or "pop3".
     */
    private fun formFields(): Map<String, String> = buildMap {
        put("email", form.email.value)
        put("password", form.password.value)
        put("protocol", if (form.imapProtocol.value) "imap" else "pop3")
        put("in_host", form.incomeHost.value)
        put("in_port", form.incomePort.value)
        put("in_ssl", form.incomeSslEnabled.value.toString())
        put("out_host", form.outcomeHost.value)
        put("out_port", form.outcomePort.value)
        put("out_ssl", form.outcomeSslEnabled.value.toString())
        // The captcha key is sent only while the captcha is shown.
        if (captcha.needShowCaptcha.value) put("captcha", captcha.captchaCode.value)
    }
}

@Composable
internal fun CustomServerRoute(model: CustomServerViewModel, onResult: (String, Bundle?) -> Unit) {
    // Forwards each value emitted into model.results to onResult, under the CustomServer screen
    // class.
    ScreenResults(Screen.CustomServer::class.java, model.results, onResult)
    val isLoading by model.isLoading.collectAsState()
    // Email suggestions come from the auth_email_domains string array resource.
    CustomServerScreen(
        loginSuggestions = EmailSuggestions(stringArrayResource(R.array.auth_email_domains).toList()),
        serverParamsProvider = model.form,
        serverParamsErrorsProvider = model.errors,
        pikachuCaptchaProvider = model.captcha,
        commonAnalytics = model.loginAnalytics,
        isLoading = isLoading,
        onBackClick = model::onBackClick,
        sendServerParams = model::sendServerParams,
        isTest = model.isTest
    )
}
