package ru.pelraro.ads.model.data

import ru.pelraro.ads.model.data.provider.AdProvider

/**
 * A banner slot at a position of the folder list; reorderHeavy puts the heavy formats' loads
 * first.
 */
class FolderBanner(
    val position: Int,
    override val providers: List<AdProvider>,
    val reorderHeavy: Boolean = false,
) : Banner()
