/*
 * Each call builds a new loader around the given logger, and nothing is kept between calls.
 */
package ru.pelraro.ads.model.mytarget.command

import ru.pelraro.util.log.Logger

internal class MyTargetSdkLoaderFactoryImpl : MyTargetSdkLoaderFactory {
    override fun createHandleDataLoader(logger: Logger): MyTargetSdkLoader = MyTargetHandleDataLoader(logger)

    override fun createPlacementLoader(logger: Logger): MyTargetSdkLoader = MyTargetPlacementLoader(logger)
}
