package ru.pelraro.consent

import javax.inject.Inject

/** The user's consents, one for the app. */
class ConsentManager @Inject constructor()
