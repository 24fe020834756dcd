package ru.pelraro.ui.fragments.mailbox.plates.secureviewer

import javax.inject.Inject

/** The model of the plate that offers to show a message's hidden images; the message screen does not show this plate yet. */
class ShowHiddenImagesViewModel @Inject constructor()
