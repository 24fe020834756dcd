package ru.pelraro.data.cmd.server

/** The listeners of the app's server requests. */
class RequestListenerManager
