package ru.pelraro.ads.navigation

import javax.inject.Inject

/**
 * Opens the screens and links that ads lead to.
 */
class AdNavigator @Inject constructor()
