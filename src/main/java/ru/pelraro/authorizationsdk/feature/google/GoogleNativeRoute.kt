/*
 * Google sign-in offer: the user chooses to continue with the device's Google sign-in, which the
 * host then starts, or goes back.
 */
package ru.pelraro.authorizationsdk.feature.google

import android.content.Context
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.CoroutineDispatcher
import ru.pelraro.android_utils.wrapper.Resources
import ru.pelraro.authorizationsdk.R
import ru.pelraro.authorizationsdk.di.viewmodel.CommonViewModelFactory
import ru.pelraro.authorizationsdk.feature.authactivity.AuthActivityAnalytics
import ru.pelraro.authorizationsdk.feature.authactivity.screens.Screen
import ru.pelraro.authorizationsdk.navigation.ScreenResults
import ru.pelraro.authorizationsdk.ui.kit.InfoScreen
import ru.pelraro.march.viewmodel.MutableEventFlow
import ru.pelraro.util.log.Logger

/**
 * Keeps only the login from the navigation parameters, plus the event stream that reports the
 * user's choice.
 */
internal class GoogleNativeViewModel @AssistedInject constructor(
    @Assisted savedStateHandle: SavedStateHandle,
    viewModelDispatcher: CoroutineDispatcher,
    ioDispatcher: CoroutineDispatcher,
    logger: Logger,
    context: Context,
    resources: Resources,
    private val analytics: AuthActivityAnalytics,
) : ViewModel() {

    @AssistedFactory
    interface Factory : CommonViewModelFactory<GoogleNativeViewModel>

    /**
     * A missing PARAMS bundle or a missing "login" key both give "", which then shows as an empty
     * body text.
     */
    val login = savedStateHandle.get<Bundle>("PARAMS")?.getString("login").orEmpty()
    /**
     * Emitted events are passed on to onResult through ScreenResults in GoogleNativeRoute.
     */
    val results = MutableEventFlow<GoogleNativeResult>(viewModelScope, viewModelDispatcher, logger)
}

@Composable
internal fun GoogleNativeRoute(model: GoogleNativeViewModel, onResult: (String, Bundle?) -> Unit) {
    ScreenResults(Screen.GoogleNative::class.java, model.results, onResult)
    // The login is shown as the body text. Continuing emits OpenGoogleSignIn, so the host can
    // start Google sign-in; back emits BackClick.
    InfoScreen(
        title = stringResource(R.string.add_your_email), text = model.login,
        actionText = stringResource(R.string.google_sign_in),
        onAction = { model.results.emit(GoogleNativeResult.OpenGoogleSignIn) },
        onBackClick = { model.results.emit(GoogleNativeResult.BackClick) }
    )
}
