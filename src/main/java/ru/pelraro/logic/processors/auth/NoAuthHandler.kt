package ru.pelraro.logic.processors.auth

/** Handles a request whose session the server no longer accepts. */
interface NoAuthHandler
