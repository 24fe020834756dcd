/*
 * When start runs, the snackbar holder from Portal is registered as the application's activity
 * lifecycle callbacks.
 */
package ru.pelraro.setup.action

import android.app.Application
import javax.inject.Inject
import ru.pelraro.portal.app.adapter.di.Portal
import ru.pelraro.setup.AppStartUp

/**
 * Lets the app-wide snackbars follow the activities.
 */
class ActivityLifecycleCallbacksAppStartup @Inject constructor(private val application: Application) : AppStartUp {

    override fun start() = application.registerActivityLifecycleCallbacks(Portal.snackbarHolder())
}
