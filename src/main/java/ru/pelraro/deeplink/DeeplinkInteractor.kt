package ru.pelraro.deeplink

/** The deeplinks' use cases, as the sign-in deeplinks' view model holds them. */
class DeeplinkInteractor
