/*
 * True only for a non-null bind state that has bind info and the VK bind type, with the config
 * switch enabled.
 */
package ru.pelraro.ui.auth.vkidbindinlogin.domain

import ru.pelraro.auth.bind.SocialLoginInfoHolder
import ru.pelraro.config.Configuration
import ru.pelraro.credentialsexchanger.core.CredentialsExchanger

fun SocialLoginInfoHolder.BindState?.isVkBindInLoginEnabled(
    config: Configuration.SocialLoginConfig
) = this != null && config.vkidBindInLogin.isEnabled &&
    bindInfo != null && bindType == CredentialsExchanger.SocialBindType.VK
