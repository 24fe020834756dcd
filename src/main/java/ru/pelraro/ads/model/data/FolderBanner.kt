package ru.pelraro.ads.model.data

import ru.pelraro.ads.model.data.provider.AdProvider

/**
 * A banner slot of the folder list (the banners show below the folders, in the order of their
 * positions); reorderHeavy puts the heavy formats' loads first.
 */
class FolderBanner(
    val position: Int,
    override val providers: List<AdProvider>,
    val reorderHeavy: Boolean = false,
) : Banner()
