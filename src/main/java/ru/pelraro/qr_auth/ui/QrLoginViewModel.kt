/*
 * The QR sign-in's logic: which screen shows (scanner, waiting for confirmation, error) and the
 * one-shot effects (leave with the sign-in URL read from the code, open a help page).
 */
package ru.pelraro.qr_auth.ui

import android.net.Uri
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow

@HiltViewModel
internal class QrLoginViewModel @Inject constructor() : ViewModel() {

    enum class Screen { AwaitConfirmation, QrCodeScanner, Error }

    data class State(val screen: Screen, val authUrl: String? = null)

    sealed class Effect {
        data class Exit(val url: String?) : Effect()
        data class OpenUrl(val url: String) : Effect()
    }

    sealed class Event {
        data object QrScanClick : Event()
        data object MoreInfoClick : Event()
        data class QrUrlScanned(val url: String) : Event()
        data object OnBackPressed : Event()
    }

    private val mutableState = MutableStateFlow(State(Screen.QrCodeScanner))
    val state: StateFlow<State> = mutableState
    private val effectChannel = Channel<Effect>(Channel.UNLIMITED)
    val effects: Flow<Effect> = effectChannel.receiveAsFlow()

    fun onEvent(event: Event) {
        when (event) {
            Event.QrScanClick -> mutableState.value = State(Screen.QrCodeScanner)
            Event.MoreInfoClick -> effectChannel.trySend(Effect.OpenUrl(HELP_URL))
            is Event.QrUrlScanned -> onScanned(event.url.trim())
            Event.OnBackPressed -> effectChannel.trySend(Effect.Exit(null))
        }
    }

    /** A sign-in code holds an http(s) URL with a host; anything else shows the error screen. */
    private fun onScanned(url: String) {
        val uri = Uri.parse(url)
        if ((uri.scheme == "https" || uri.scheme == "http") && !uri.host.isNullOrEmpty()) {
            mutableState.value = State(Screen.AwaitConfirmation, url)
            effectChannel.trySend(Effect.Exit(url))
        } else {
            mutableState.value = State(Screen.Error)
        }
    }

    companion object {
        const val HELP_URL = "https://help.mail.example/qr-login"
    }
}
