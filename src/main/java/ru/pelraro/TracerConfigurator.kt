package ru.pelraro

import ru.pelraro.config.ConfigurationRepository

/** Sets up the app's tracing from the configuration in force. */
class TracerConfigurator(private val configurationRepository: ConfigurationRepository)
