package ru.pelraro.imageloader

/**
 * Loads the app's images.
 */
interface ImageLoader
