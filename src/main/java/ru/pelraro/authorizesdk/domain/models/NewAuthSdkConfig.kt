package ru.pelraro.authorizesdk.domain.models

/** The configuration's settings of the new sign-in SDK. */
class NewAuthSdkConfig
