/*
 * The password step: keeps the typed password, checks it is not empty and gives it back with the
 * login; loads the account's avatar meanwhile.
 */
package ru.pelraro.authorizationsdk.feature.password.presentation

import android.graphics.Bitmap
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import ru.pelraro.android_utils.wrapper.Resources
import ru.pelraro.authorizationsdk.R
import ru.pelraro.authorizationsdk.di.viewmodel.CommonViewModelFactory
import ru.pelraro.authorizationsdk.feature.authactivity.screens.Screen
import ru.pelraro.authorizationsdk.feature.password.domain.AvatarLoadUseCase
import ru.pelraro.authorizationsdk.navigation.ScreenResults
import ru.pelraro.authorizationsdk.utils.DomainUtils
import ru.pelraro.march.viewmodel.MutableEventFlow
import ru.pelraro.march.viewmodel.launch
import ru.pelraro.util.log.InternalLogger
import statusnavbars.StatusNavBarHelper

/**
 * Reads the login from the navigation parameters and loads its avatar in the background. It checks
 * the password on sign-in and emits one PasswordResult for each user action.
 */
class PasswordViewModel @AssistedInject constructor(
    @Assisted savedStateHandle: SavedStateHandle,
    viewModelDispatcher: CoroutineDispatcher,
    ioDispatcher: CoroutineDispatcher,
    avatarLoadUseCase: AvatarLoadUseCase,
    baseLogger: InternalLogger,
    private val resources: Resources,
    domainUtils: DomainUtils,
    val statusNavBarHelper: StatusNavBarHelper,
) : ViewModel() {

    @AssistedFactory
    interface Factory : CommonViewModelFactory<PasswordViewModel>

    private val logger = baseLogger.createLogger("PasswordViewModel")
    private val params = savedStateHandle.get<Bundle>("PARAMS")
    /**
     * A missing bundle or key gives "". The avatar load, the restore check and every result then
     * use that empty login.
     */
    val email = params?.getString("login").orEmpty()
    /**
     * With no bundle this is false; Bundle.getBoolean also gives false for a missing key.
     */
    val isTest = params?.getBoolean("isTest") ?: false
    /**
     * Computed once. The restore link is offered only when DomainUtils accepts the login for the
     * domain passed in the parameters, which is "" when that parameter is absent.
     */
    val isRestorePasswordAvailable = domainUtils.isServiceDomain(email, params?.getString("domain").orEmpty())

    /**
     * Always starts empty; it is not prefilled from the parameters.
     */
    val password = MutableStateFlow("")
    /**
     * Null means no error is shown. Any edit clears the error, so it shows only until the next
     * keystroke.
     */
    val passwordError = MutableStateFlow<String?>(null)
    /**
     * Null until the load finishes, and it stays null when the use case returns no avatar.
     */
    val avatar = MutableStateFlow<Bitmap?>(null)
    val results = MutableEventFlow<PasswordResult>(viewModelScope, viewModelDispatcher, logger.logger)

    init {
        // Runs on the IO dispatcher, so the request and the decoding stay off the main thread. The
        // result lands in avatar whenever it arrives.
        launch(ioDispatcher) { avatar.value = avatarLoadUseCase(email) }
    }

    fun onChangePassword(value: String) {
        password.value = value
        passwordError.value = null
    }

    fun onClickSignIn() {
        // isBlank counts spaces-only input as empty, so "   " shows the error and emits nothing. A
        // non-blank password is sent exactly as typed, spaces included.
        if (password.value.isBlank()) {
            passwordError.value = resources.getString(R.string.password_empty)
        } else {
            results.emit(PasswordResult.Success(email, password.value))
        }
    }

    /**
     * Sends the login with the request, so the host can start a restore for it.
     */
    fun onForgetPasswordClick() = results.emit(PasswordResult.ForgetPassword(email))

    fun onBackClick() = results.emit(PasswordResult.BackClick)
}

@Composable
internal fun PasswordRoute(model: PasswordViewModel, onResult: (String, Bundle?) -> Unit) {
    ScreenResults(Screen.Password::class.java, model.results, onResult)
    // Each flow is collected as Compose state, so the screen recomposes on edits, errors and the
    // avatar's arrival.
    val password by model.password.collectAsState()
    val error by model.passwordError.collectAsState()
    val avatar by model.avatar.collectAsState()
    PasswordScreen(
        email = model.email,
        initPasswordValue = password,
        avatarImage = avatar,
        isRestorePasswordAvailable = model.isRestorePasswordAvailable,
        passwordError = error,
        onForgetPasswordClick = model::onForgetPasswordClick,
        isTest = model.isTest,
        onChangePassword = model::onChangePassword,
        onClickSignIn = model::onClickSignIn,
        onBackClick = model::onBackClick
    )
}
