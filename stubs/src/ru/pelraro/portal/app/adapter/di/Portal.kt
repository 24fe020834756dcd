/*
 * Stand-in for the portal host, the program that runs the portal's mini apps (not part of this
 * build): it hands out the one router that takes the app's portal routes.
 */
package ru.pelraro.portal.app.adapter.di

import ru.pelraro.portal.app.adapter.routing.Router

object Portal {
    private val router = Router()

    fun getRouter(): Router = router
}
