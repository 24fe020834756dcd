/*
 * Keeps an enabled flag and the new SDK's config, both fixed at construction.
 */
package ru.pelraro.auth.xmail

import ru.pelraro.authorizesdk.domain.models.NewAuthorizationSdkConfig

class NewExternalAuthInteractorImpl(
    private val isEnabled: Boolean,
    private val newAuthorizationSdkConfig: NewAuthorizationSdkConfig
) : NewExternalAuthInteractor
