/*
 * The screens of a sign-in flow. Each carries the parameters its view model reads (handed over as
 * the navigation arguments) and, once the screen has finished, the result it gave.
 */
package ru.pelraro.authorizationsdk.feature.authactivity.screens

import android.os.Bundle
import java.io.Serializable
import java.lang.reflect.Modifier
import ru.pelraro.authorizationsdk.feature.captcha.LudwigCaptchaResult
import ru.pelraro.authorizationsdk.feature.customserver.presentation.CustomServerResult
import ru.pelraro.authorizationsdk.feature.externalmigration.presentation.ExternalAccMigrationResult
import ru.pelraro.authorizationsdk.feature.google.GoogleNativeResult
import ru.pelraro.authorizationsdk.feature.onetimecode.OneTimeCodeResult
import ru.pelraro.authorizationsdk.feature.outlook.presentation.OutlookResult
import ru.pelraro.authorizationsdk.feature.password.presentation.PasswordResult
import ru.pelraro.authorizationsdk.feature.qr.QrAuthResult
import ru.pelraro.authorizationsdk.feature.secondfactor.presentation.SecondStepResult
import ru.pelraro.authorizationsdk.feature.yahoo.presentation.YahooResult
import ru.pelraro.authorizationsdk.feature.yandex.presentation.YandexResult
import ru.pelraro.authorizationsdk.feature.yandexhelp.YandexHelpResult

/**
 * Each subtype stands for one screen. Its own constructor properties are the parameters that
 * args() packs, and its result getter gives rawResult typed for that screen.
 */
sealed class Screen {
    /** Set by MainResultMapper when the screen reports; each subtype reads it under its own type. */
    internal var rawResult: Serializable? = null
    /**
     * Each subtype casts rawResult to its own result type. If a value of another type was stored,
     * reading result throws ClassCastException, so only the matching screen's result may be mapped
     * onto it.
     */
    abstract val result: Any?

    /** The navigation destination that shows this screen. */
    val route: String get() = javaClass.simpleName

    /** The screen's parameters: strings, booleans as booleans, nulls left out. */
    fun args(): Bundle = Bundle().apply {
        this@Screen.javaClass.declaredFields.filter { !Modifier.isStatic(it.modifiers) }.forEach { field ->
            field.isAccessible = true
            // Any value that is not Boolean is stored through toString, so a reader must use
            // getBoolean for booleans and getString for everything else. A null property, such as
            // a missing phone, leaves no key at all.
            when (val value = field.get(this@Screen)) {
                null -> Unit
                is Boolean -> putBoolean(field.name, value)
                else -> putString(field.name, value.toString())
            }
        }
    }

    /**
     * The three screens without parameters give back rawResult untyped.
     */
    data object Start : Screen() { override val result: Any? get() = rawResult }
    data object FinalAuthorized : Screen() { override val result: Any? get() = rawResult }
    data object FinalToRegisteration : Screen() { override val result: Any? get() = rawResult }

    data class Password(val login: String, val domain: String, val isTest: Boolean) : Screen() {
        override val result get() = rawResult as PasswordResult?
    }
    /**
     * isRegistration and isRestore default to false. They are still packed, because only null
     * values are left out.
     */
    data class Captcha(val captcha: String, val isRegistration: Boolean = false, val isRestore: Boolean = false) : Screen() {
        override val result get() = rawResult as LudwigCaptchaResult?
    }
    /**
     * When phone is null, args() has no "phone" key and a reader of the Bundle gets null.
     */
    data class OneTimeCode(val login: String, val token: String, val phone: String?) : Screen() {
        override val result get() = rawResult as OneTimeCodeResult?
    }
    data class Yahoo(val login: String, val config: String) : Screen() {
        override val result get() = rawResult as YahooResult?
    }
    data class Yandex(val login: String, val config: String) : Screen() {
        override val result get() = rawResult as YandexResult?
    }
    data class YandexHelp(val login: String) : Screen() {
        override val result get() = rawResult as YandexHelpResult?
    }
    data class Outlook(val login: String, val config: String) : Screen() {
        override val result get() = rawResult as OutlookResult?
    }
    data class GoogleNative(val login: String) : Screen() {
        override val result get() = rawResult as GoogleNativeResult?
    }
    /**
     * isBackEnabled and isCloseEnabled always go in as booleans. phone is left out when it is
     * null.
     */
    data class SecondStep(
        val login: String, val token: String, val type: String,
        val isBackEnabled: Boolean, val isCloseEnabled: Boolean, val phone: String?,
    ) : Screen() {
        override val result get() = rawResult as SecondStepResult?
    }
    data class ExternalAccMigration(val login: String, val provider: String, val source: String) : Screen() {
        override val result get() = rawResult as ExternalAccMigrationResult?
    }
    /**
     * These property names are the keys that CustomServerViewModel reads from its PARAMS bundle.
     * If one of them is renamed, that reading falls back to an empty string or false.
     */
    data class CustomServer(
        val login: String, val password: String, val incomingServer: String, val outgoingServer: String,
        val domain: String, val settings: String, val isTest: Boolean,
    ) : Screen() {
        override val result get() = rawResult as CustomServerResult?
    }
    /**
     * QrAuth is a plain class with no fields, so args() is empty. Two instances are not equal to
     * each other. The overridden toString gives the same text as its route, "QrAuth".
     */
    class QrAuth : Screen() {
        override val result get() = rawResult as QrAuthResult?
        override fun toString() = "QrAuth"
    }
}
