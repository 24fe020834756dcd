package ru.pelraro.portal.dual

import ru.pelraro.logic.portal.DualModeService
import ru.pelraro.portal.PortalManager

/** A service runs in the mail app unless the portal mode is on, where it is a portal app. */
class ServiceModeResolver(private val portalManager: PortalManager) {
    fun isInMailAppMode(service: DualModeService): Boolean = !portalManager.isPortalModeActive()
}
