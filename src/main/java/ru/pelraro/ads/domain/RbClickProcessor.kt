package ru.pelraro.ads.domain

import ru.pelraro.ads.navigation.AdNavigator

/**
 * Opens what a tapped RB banner leads to.
 */
class RbClickProcessor(private val adNavigator: AdNavigator)
