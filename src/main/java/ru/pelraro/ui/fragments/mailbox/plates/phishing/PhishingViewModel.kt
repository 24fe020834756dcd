package ru.pelraro.ui.fragments.mailbox.plates.phishing

import javax.inject.Inject

/** The model of the plate that warns of a phishing message; the message screen does not show this plate yet. */
class PhishingViewModel @Inject constructor()
