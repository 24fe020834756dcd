package ru.pelraro.authorizationsdk.external.secret

/** An OAuth client's id and secret, as the host was given them for one provider. */
class Secrets(val clientId: String, val clientSecret: String)
