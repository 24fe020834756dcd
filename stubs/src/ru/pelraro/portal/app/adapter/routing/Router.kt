/*
 * Stand-in for the portal host's router (the host is not part of this build): it keeps the
 * portal:// routes that the app asks for, in order, where the host would open them.
 */
package ru.pelraro.portal.app.adapter.routing

import android.net.Uri

class Router {
    private val routes = mutableListOf<Uri>()

    fun navigate(uri: Uri) {
        routes.add(uri)
    }

    /** The routes taken so far. */
    fun getRoutes(): List<Uri> = routes.toList()
}
