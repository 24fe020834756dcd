package ru.pelraro.imageloader

/**
 * Downloads images to the device.
 */
interface ImageDownloader
