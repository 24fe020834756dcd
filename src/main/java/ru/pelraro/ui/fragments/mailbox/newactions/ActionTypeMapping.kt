package ru.pelraro.ui.fragments.mailbox.newactions

import ru.pelraro.config.Configuration
import ru.pelraro.ui.fragments.mailbox.newactions.model.ActionType

/** The configuration's name of the action, as its haptic list gives it. */
fun ActionType.toConfigActionType(): Configuration.NewActionsConfig.ActionType =
    Configuration.NewActionsConfig.ActionType.valueOf(name)
