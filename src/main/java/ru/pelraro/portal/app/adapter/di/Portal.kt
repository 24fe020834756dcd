/*
 * The portal that hosts the mail app: its feature registry and its app-wide snackbars.
 */
package ru.pelraro.portal.app.adapter.di

import ru.pelraro.portal.FeatureRegistry

object Portal {

    private val featureRegistry = FeatureRegistry()
    private val snackbarHolder = SnackbarHolder()

    @JvmStatic
    fun featureRegistry(): FeatureRegistry = featureRegistry

    @JvmStatic
    fun snackbarHolder(): SnackbarHolder = snackbarHolder
}
