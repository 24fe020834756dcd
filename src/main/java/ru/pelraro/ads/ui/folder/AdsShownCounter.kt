package ru.pelraro.ads.ui.folder

/**
 * Counts the ads shown in this process.
 */
class AdsShownCounter
