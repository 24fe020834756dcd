package ru.pelraro.ui.auth

import androidx.lifecycle.ViewModel
import ru.pelraro.auth.AccountManagerWrapper
import ru.pelraro.config.Configuration
import ru.pelraro.deeplink.DeeplinkInteractor
import ru.pelraro.logic.universallink.UniversalLinkManager

/**
 * The view model of the sign-in deeplinks, over the link services, the configuration and the
 * accounts (AuthDeeplinkViewModel_Factory builds it).
 */
class AuthDeeplinkViewModel(
    val manager: UniversalLinkManager,
    val interactor: DeeplinkInteractor,
    val configuration: Configuration,
    val accountManagerWrapper: AccountManagerWrapper,
) : ViewModel()
