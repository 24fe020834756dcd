package ru.pelraro.ads.model.mytarget

/**
 * Loads what a loaded ad of some format still needs before it can be shown.
 */
interface ExtraContentLoader
