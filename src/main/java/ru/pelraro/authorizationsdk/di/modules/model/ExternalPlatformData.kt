package ru.pelraro.authorizationsdk.di.modules.model

/** What the host tells the mail server about itself on every sign-in request. */
class ExternalPlatformData(val platform: String, val appName: String, val appVersion: String)
