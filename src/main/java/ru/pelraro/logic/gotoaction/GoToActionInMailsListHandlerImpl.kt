/*
 * Keeps a configuration repository and a navigator but declares no methods of its own.
 */
package ru.pelraro.logic.gotoaction

import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.logic.navigation.Navigator

class GoToActionInMailsListHandlerImpl(
    private val configuration: ConfigurationRepository,
    private val navigator: Navigator
) : GoToActionInMailsListHandler
