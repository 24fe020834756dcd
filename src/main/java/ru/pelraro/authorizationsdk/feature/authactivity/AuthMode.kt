/*
 * The flow the host asks the SDK for, and how it travels in the intent that starts AuthActivity:
 * the extra "mode" names the kind, the other extras are its fields as strings.
 */
package ru.pelraro.authorizationsdk.feature.authactivity

import android.os.Bundle
import androidx.core.os.bundleOf

/**
 * Each subclass's simple name is the "mode" value, and its property names are the extra keys that
 * fromExtras reads back.
 */
sealed class AuthMode {
    data class Password(val login: String, val domain: String) : AuthMode()
    data class Ludwig(val captcha: String, val isRegistration: Boolean, val isRestore: Boolean) : AuthMode()
    data class OneTimeCode(val login: String, val token: String, val phone: String?) : AuthMode()
    data class Yahoo(val login: String, val config: String) : AuthMode()
    data class Yandex(val login: String, val config: String) : AuthMode()
    data class YandexHelp(val login: String) : AuthMode()
    data class Outlook(val login: String, val config: String) : AuthMode()
    data class GoogleNative(val login: String) : AuthMode()
    /**
     * isBackEnabled and isCloseEnabled round-trip as "true" or "false" strings. A null phone is
     * left out of the extras.
     */
    data class SecondStep(
        val login: String, val token: String, val type: String,
        val isBackEnabled: Boolean, val isCloseEnabled: Boolean, val phone: String?,
    ) : AuthMode()
    data class ExternalAccMigrationPopup(val login: String, val provider: String, val source: String) : AuthMode()
    data class CustomServer(
        val login: String, val password: String, val incomingServer: String, val outgoingServer: String,
        val domain: String, val settings: String,
    ) : AuthMode()
    /**
     * As an object, this mode has only the static INSTANCE field, which toExtras skips. Its extras
     * therefore hold just "mode" = "QrAuth".
     */
    data object QrAuth : AuthMode()

    /** The extras of the intent that starts AuthActivity in this mode. */
    fun toExtras(): Bundle = bundleOf(KEY_MODE to javaClass.simpleName).apply {
        this@AuthMode.javaClass.declaredFields.filter { it.name != "INSTANCE" }.forEach { field ->
            field.isAccessible = true
            // Null values are not put, so fromExtras later reads them as absent. Every value is
            // stored as its toString.
            field.get(this@AuthMode)?.let { putString(field.name, it.toString()) }
        }
    }

    companion object {
        const val KEY_MODE = "mode"

        /** Null when the extras name no mode or lack a field that the mode needs. */
        fun fromExtras(extras: Bundle?): AuthMode? {
            // A missing bundle means no mode, and null is returned.
            extras ?: return null
            // getString returns null for a value that is not a String. The value's toString is
            // then used, so a Boolean extra true reads as "true".
            fun s(key: String) = extras.getString(key) ?: extras.get(key)?.toString()
            fun req(key: String) = s(key) ?: throw IllegalArgumentException("no $key")
            // An absent or non-"true" flag reads as false.
            fun flag(key: String) = s(key).toBoolean()
            return runCatching {
                when (s(KEY_MODE)) {
                    "Password" -> Password(req("login"), s("domain") ?: req("login").substringAfter('@'))
                    "Ludwig" -> Ludwig(req("captcha"), flag("isRegistration"), flag("isRestore"))
                    "OneTimeCode" -> OneTimeCode(req("login"), req("token"), s("phone"))
                    "Yahoo" -> Yahoo(req("login"), req("config"))
                    "Yandex" -> Yandex(req("login"), req("config"))
                    "YandexHelp" -> YandexHelp(req("login"))
                    "Outlook" -> Outlook(req("login"), req("config"))
                    "GoogleNative" -> GoogleNative(req("login"))
                    "SecondStep" -> SecondStep(req("login"), req("token"), req("type"), flag("isBackEnabled"), flag("isCloseEnabled"), s("phone"))
                    "ExternalAccMigrationPopup" -> ExternalAccMigrationPopup(req("login"), req("provider"), req("source"))
                    "CustomServer" -> CustomServer(
                        req("login"), s("password").orEmpty(), s("incomingServer").orEmpty(),
                        s("outgoingServer").orEmpty(), s("domain") ?: req("login").substringAfter('@'), s("settings").orEmpty()
                    )
                    "QrAuth" -> QrAuth
                    else -> null
                }
            }.getOrNull()
        }
    }
}
