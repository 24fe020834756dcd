package ru.pelraro.auth

/** The authenticator's analytics. */
interface Analytics
