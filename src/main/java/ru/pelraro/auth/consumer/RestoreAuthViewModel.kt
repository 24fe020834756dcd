package ru.pelraro.auth.consumer

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/** The state of the sign-in restoring that a screen started; the screen closes when it is canceled. */
class RestoreAuthViewModel : ViewModel() {

    private val state = MutableStateFlow(RestoreAuthState.NONE)

    fun restoreAuthState(): Flow<RestoreAuthState> = state

    fun onRestoreAuthResult(restored: Boolean) {
        state.value = if (restored) RestoreAuthState.RESTORED else RestoreAuthState.CANCELED
    }
}
