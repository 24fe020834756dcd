/*
 * Explains how to allow mail apps in the Yandex account before signing in with it.
 */
package ru.pelraro.authorizationsdk.feature.yandexhelp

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
import ru.pelraro.authorizationsdk.feature.authactivity.AuthActivityAnalytics
import ru.pelraro.authorizationsdk.feature.authactivity.screens.Screen
import ru.pelraro.authorizationsdk.navigation.ScreenResults
import ru.pelraro.authorizationsdk.ui.kit.InfoScreen
import ru.pelraro.march.viewmodel.MutableEventFlow
import ru.pelraro.util.log.InternalLogger
import statusnavbars.StatusNavBarHelper

/**
 * Holds only the login and the result events for the Yandex help screen; nothing else is computed.
 */
internal class YandexHelpViewModel @AssistedInject constructor(
    @Assisted savedStateHandle: SavedStateHandle,
    viewModelDispatcher: CoroutineDispatcher,
    val statusNavBarHelper: StatusNavBarHelper,
    private val analytics: AuthActivityAnalytics,
    baseLogger: InternalLogger,
) : ViewModel() {

    @AssistedFactory
    interface Factory : CommonViewModelFactory<YandexHelpViewModel>

    /**
     * Reads the "PARAMS" bundle that the navigation screen stores in the handle before creating
     * this model; a missing bundle or key gives an empty login.
     */
    val login = savedStateHandle.get<Bundle>("PARAMS")?.getString("login").orEmpty()
    /**
     * Filled by the route's two buttons with Continue or BackClick.
     */
    val results = MutableEventFlow<YandexHelpResult>(viewModelScope, viewModelDispatcher, baseLogger.logger)
}

@Composable
internal fun YandexHelpRoute(model: YandexHelpViewModel, onResult: (String, Bundle?) -> Unit) {
    // Sends these results to onResult tagged with the YandexHelp screen class.
    ScreenResults(Screen.YandexHelp::class.java, model.results, onResult)
    // The login is the title; each action emits one result and does no other work.
    InfoScreen(
        title = model.login, text = stringResource(R.string.yandex_help_text),
        actionText = stringResource(R.string.auth_continue),
        onAction = { model.results.emit(YandexHelpResult.Continue) },
        onBackClick = { model.results.emit(YandexHelpResult.BackClick) }
    )
}
