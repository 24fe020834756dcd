package ru.pelraro.ads.model.data

import ru.pelraro.ads.model.data.provider.AdProvider

/**
 * An ad slot and the providers that may fill it, in the order they are tried.
 */
abstract class Banner {
    abstract val providers: List<AdProvider>
}
