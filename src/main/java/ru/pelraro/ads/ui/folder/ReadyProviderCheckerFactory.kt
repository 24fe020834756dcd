/*
 * Picks a checker by type. Every myTarget type shares one checker, and any other type gets the RB
 * checker, which always answers ready.
 */
package ru.pelraro.ads.ui.folder

import ru.pelraro.ads.model.data.provider.AdProviderType
import ru.pelraro.ads.ui.folder.mytarget.MyTargetProviderReadyChecker

/**
 * The readiness check of a provider type.
 */
class ReadyProviderCheckerFactory(
    private val myTargetProviderChecker: MyTargetProviderReadyChecker,
    private val rbReadyProviderChecker: RbReadyProviderChecker,
) {
    fun create(type: AdProviderType): ProviderReadyChecker =
        if (type is AdProviderType.MyTargetType) myTargetProviderChecker else rbReadyProviderChecker
}
