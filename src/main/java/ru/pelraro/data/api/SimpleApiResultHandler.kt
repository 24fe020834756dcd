package ru.pelraro.data.api

import ru.pelraro.logic.processors.auth.NoAuthHandler

/** Handles the results of API calls; a lost session goes to the no-auth handler. */
class SimpleApiResultHandler(private val noAuthHandler: NoAuthHandler)
