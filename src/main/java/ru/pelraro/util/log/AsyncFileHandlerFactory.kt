package ru.pelraro.util.log

/** Makes the handlers that write the app's log to files, off the calling thread. */
interface AsyncFileHandlerFactory
