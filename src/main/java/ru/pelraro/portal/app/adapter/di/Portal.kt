/*
 * The portal that hosts the mail app: its feature registry, its app-wide snackbars and its router.
 */
package ru.pelraro.portal.app.adapter.di

import ru.pelraro.portal.FeatureRegistry
import ru.pelraro.portal.app.adapter.routing.Router

object Portal {

    private val featureRegistry = FeatureRegistry()
    private val snackbarHolder = SnackbarHolder()
    private val router = Router()

    @JvmStatic
    fun featureRegistry(): FeatureRegistry = featureRegistry

    /** The portal's component: the features that its modules installed. */
    @JvmStatic
    fun getComponent(): FeatureRegistry = featureRegistry

    @JvmStatic
    fun snackbarHolder(): SnackbarHolder = snackbarHolder

    @JvmStatic
    fun getRouter(): Router = router
}
