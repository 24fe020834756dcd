package ru.pelraro.ads.ui.folder

/**
 * Whether the ad-choices icon goes to the left corner instead of the right one.
 */
class AdChoicesOnLeftRules(val onLeft: Boolean)
