package ru.pelraro.setup.action

import android.app.Application
import javax.inject.Inject
import ru.pelraro.logic.content.impl.CommonDataManager
import ru.pelraro.setup.AppStartUp

/**
 * Starts the data manager's work in the background: the configuration load and the syncs.
 */
class ConfigureAsyncSetupStartup @Inject constructor(private val application: Application) : AppStartUp {

    override fun start() = CommonDataManager.from(application).onApplicationStarted()
}
