package ru.pelraro.ui.fragments.mailbox.plates.corpwarning

import javax.inject.Inject

/** The model of the warning plate of a message from outside the user's company; the message screen does not show this plate yet. */
class CorpWarningViewModel @Inject constructor()
