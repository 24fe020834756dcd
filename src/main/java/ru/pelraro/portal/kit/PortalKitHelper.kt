package ru.pelraro.portal.kit

import android.app.Activity
import ru.pelraro.portal.PortalManager
import ru.pelraro.utils.Locator

/** Opens an app of the portal: the portal mode comes on with that app in front. */
object PortalKitHelper {
    @JvmStatic
    fun openApp(activity: Activity, appId: String) =
        Locator.from(activity).locate(PortalManager::class.java).activatePortalMode(appId)
}
