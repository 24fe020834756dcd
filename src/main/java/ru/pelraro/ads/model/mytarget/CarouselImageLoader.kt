package ru.pelraro.ads.model.mytarget

import ru.pelraro.imageloader.ImageLoader

/**
 * Loads the card images of a carousel ad.
 */
class CarouselImageLoader(private val imageLoader: ImageLoader)
