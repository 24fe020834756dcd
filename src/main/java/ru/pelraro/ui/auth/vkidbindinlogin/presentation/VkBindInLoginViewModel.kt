/*
 * Keeps the bind-in-login screen state in a state flow. onReceiveArgs first fills in the email and
 * button visibility from the social login config, then adds the avatar URL from a use case.
 */
package ru.pelraro.ui.auth.vkidbindinlogin.presentation

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.ui.auth.vkidbindinlogin.domain.VkBindInLoginGetAvatarUrlUseCase

@HiltViewModel
class VkBindInLoginViewModel @Inject constructor(
    private val context: Context,
    private val getAvatarUrlUseCase: VkBindInLoginGetAvatarUrlUseCase,
    private val configurationRepository: ConfigurationRepository
) : ViewModel() {

    data class UiState(
        val userImageUrl: String = "",
        val userEmail: String = "",
        val isBackBtnVisible: Boolean = true,
        val isPasswordBtnVisible: Boolean = true,
    )

    private val uiStateFlow = MutableStateFlow(UiState())

    /**
     * Returns the mutable flow itself, so callers can also write to it.
     */
    fun getUiState(): MutableStateFlow<UiState> = uiStateFlow

    fun onReceiveArgs(userEmail: String?) {
        // Both updates run in one coroutine on the IO dispatcher, so the avatar update always
        // follows the config update.
        viewModelScope.launch(Dispatchers.IO) {
            val config = configurationRepository.configuration.socialLoginConfig
            uiStateFlow.value = uiStateFlow.value.copy(
                userEmail = userEmail ?: "",
                isBackBtnVisible = config.vkidBindInLogin.isBackBtnVisible,
                isPasswordBtnVisible = config.vkidBindInLogin.isSecondaryBtnVisible
            )
            // Copies the latest value, so the email and flags just set are kept. The use case
            // receives the email even when it is null.
            uiStateFlow.value = uiStateFlow.value.copy(
                userImageUrl = getAvatarUrlUseCase(context, userEmail)
            )
        }
    }
}
