/*
 * Yields the two kinds of loader that a load command hands to load.
 */
package ru.pelraro.ads.model.mytarget.command

import ru.pelraro.util.log.Logger

internal interface MyTargetSdkLoaderFactory {
    fun createHandleDataLoader(logger: Logger): MyTargetSdkLoader

    fun createPlacementLoader(logger: Logger): MyTargetSdkLoader
}
