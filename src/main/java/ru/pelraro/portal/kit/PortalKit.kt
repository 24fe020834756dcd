/*
 * Hands every caller the same BottomBarManager, created once with the object.
 */
package ru.pelraro.portal.kit

/** The portal's shared parts. */
object PortalKit {

    private val bottomBarManager = BottomBarManager()

    @JvmStatic
    fun getBottomBarManager(): BottomBarManager = bottomBarManager
}
