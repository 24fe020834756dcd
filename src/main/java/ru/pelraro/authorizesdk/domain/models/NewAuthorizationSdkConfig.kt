package ru.pelraro.authorizesdk.domain.models

/** The configuration's settings of the new authorization SDK, among them its social sign-in. */
class NewAuthorizationSdkConfig(val socialAuthConfig: SocialAuthConfig)
