/*
 * Offers to move an account of another provider into this mail service.
 */
package ru.pelraro.authorizationsdk.feature.externalmigration.presentation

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
import statusnavbars.StatusNavBarHelper

/**
 * Builds the offer text once from the navigation parameters and holds the event stream that
 * carries the user's choice to the route.
 */
internal class ExternalAccMigrationViewModel @AssistedInject constructor(
    @Assisted savedStateHandle: SavedStateHandle,
    viewModelDispatcher: CoroutineDispatcher,
    logger: Logger,
    private val analytics: AuthActivityAnalytics,
    val statusNavBarHelper: StatusNavBarHelper,
    private val resources: Resources,
) : ViewModel() {

    @AssistedFactory
    interface Factory : CommonViewModelFactory<ExternalAccMigrationViewModel>

    /**
     * All arguments arrive as one Bundle under "PARAMS". The bundle or any key may be missing, so
     * each read falls back to an empty string.
     */
    private val params = savedStateHandle.get<Bundle>("PARAMS")
    /**
     * The text is formatted once, at construction, with the login and then the provider. With no
     * PARAMS bundle, both are substituted as empty strings.
     */
    val text = resources.getString(
        R.string.external_migration_text, params?.getString("login").orEmpty(), params?.getString("provider").orEmpty()
    )
    /**
     * The model's only output. The route hands this stream, together with onResult, to
     * ScreenResults.
     */
    val results = MutableEventFlow<ExternalAccMigrationResult>(viewModelScope, viewModelDispatcher, logger)
}

@Composable
internal fun ExternalAccMigrationRoute(model: ExternalAccMigrationViewModel, onResult: (String, Bundle?) -> Unit) {
    // Connects this model's results to onResult, keyed by this screen's class.
    ScreenResults(Screen.ExternalAccMigration::class.java, model.results, onResult)
    // The action button emits Migrate and the back button emits Close. The screen does nothing
    // else on either.
    InfoScreen(
        title = stringResource(R.string.add_your_email), text = model.text,
        actionText = stringResource(R.string.external_migration_action),
        onAction = { model.results.emit(ExternalAccMigrationResult.Migrate) },
        onBackClick = { model.results.emit(ExternalAccMigrationResult.Close) }
    )
}
