/*
 * The build type of this build of the app.
 */
package ru.pelraro.util

object BuildTypeHelper {

    /**
     * Alpha builds take the alpha deeplink scheme; this build is a release build.
     */
    @JvmStatic
    fun isAlpha(): Boolean = false
}
