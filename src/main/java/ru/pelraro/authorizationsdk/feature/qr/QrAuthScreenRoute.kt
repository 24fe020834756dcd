/*
 * Sign-in by QR code: tells how it works; continuing opens the host's QR scanner.
 */
package ru.pelraro.authorizationsdk.feature.qr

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
import ru.pelraro.authorizationsdk.R
import ru.pelraro.authorizationsdk.di.viewmodel.CommonViewModelFactory
import ru.pelraro.authorizationsdk.feature.authactivity.screens.Screen
import ru.pelraro.authorizationsdk.navigation.ScreenResults
import ru.pelraro.authorizationsdk.ui.kit.InfoScreen
import ru.pelraro.march.viewmodel.MutableEventFlow
import ru.pelraro.util.log.Logger

/**
 * Holds no state besides the event stream; all of the screen's text comes from static resources.
 */
internal class QrAuthViewModel @AssistedInject constructor(
    @Assisted savedStateHandle: SavedStateHandle,
    viewModelDispatcher: CoroutineDispatcher,
    logger: Logger,
) : ViewModel() {

    @AssistedFactory
    interface Factory : CommonViewModelFactory<QrAuthViewModel>

    /**
     * Emitted events reach onResult through ScreenResults in QrAuthScreenRoute.
     */
    val results = MutableEventFlow<QrAuthResult>(viewModelScope, viewModelDispatcher, logger)
}

@Composable
internal fun QrAuthScreenRoute(model: QrAuthViewModel, onResult: (String, Bundle?) -> Unit) {
    ScreenResults(Screen.QrAuth::class.java, model.results, onResult)
    // Continuing emits OpenScanner, so the host opens its scanner; back emits BackClick.
    InfoScreen(
        title = stringResource(R.string.qr_auth_title), text = stringResource(R.string.qr_auth_text),
        actionText = stringResource(R.string.qr_auth_scan),
        onAction = { model.results.emit(QrAuthResult.OpenScanner) },
        onBackClick = { model.results.emit(QrAuthResult.BackClick) }
    )
}
