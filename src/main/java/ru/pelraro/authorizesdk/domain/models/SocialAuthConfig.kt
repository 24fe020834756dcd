package ru.pelraro.authorizesdk.domain.models

/** The configuration's settings of sign-in through social networks. */
class SocialAuthConfig
