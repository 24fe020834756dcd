/*
 * Runs a multi-screen sign-in flow: it picks the first screen from an AuthMode, reacts to the
 * results each screen reports, and turns them into one stream of AuthResult values. startWithMode
 * must run first, and only its first call counts; the mode it stores later decides whether a
 * captcha result is forwarded as-is and how a successful API reply is reported. onScreenResult
 * turns a result key and Bundle into a Screen, then either forwards that screen's result or
 * rebuilds a request from the screens held in screensUtil and sends it through authInteractor.
 * processApiResult turns the API outcome into an emitted result, a change to the loading or busy
 * flags, or a further captcha or second-step screen; retry replays the last request through the
 * same path. All work is launched in viewModelScope on viewModelDispatcher.
 */
package ru.pelraro.authorizationsdk.feature.authactivity

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import ru.pelraro.android_utils.wrapper.Resources
import ru.pelraro.authorizationsdk.R
import ru.pelraro.authorizationsdk.di.viewmodel.CommonViewModelFactory
import ru.pelraro.authorizationsdk.feature.authactivity.data.request.RequestMapper
import ru.pelraro.authorizationsdk.feature.authactivity.domain.interactor.AuthInteractor
import ru.pelraro.authorizationsdk.feature.authactivity.domain.interactor.AuthMailApiCommonResult
import ru.pelraro.authorizationsdk.feature.authactivity.mapper.MainResultMapper
import ru.pelraro.authorizationsdk.feature.authactivity.screens.Screen
import ru.pelraro.authorizationsdk.feature.authactivity.screens.Screen.Captcha
import ru.pelraro.authorizationsdk.feature.authactivity.screens.Screen.CustomServer
import ru.pelraro.authorizationsdk.feature.authactivity.screens.Screen.ExternalAccMigration
import ru.pelraro.authorizationsdk.feature.authactivity.screens.Screen.FinalAuthorized
import ru.pelraro.authorizationsdk.feature.authactivity.screens.Screen.FinalToRegisteration
import ru.pelraro.authorizationsdk.feature.authactivity.screens.Screen.GoogleNative
import ru.pelraro.authorizationsdk.feature.authactivity.screens.Screen.OneTimeCode
import ru.pelraro.authorizationsdk.feature.authactivity.screens.Screen.Outlook
import ru.pelraro.authorizationsdk.feature.authactivity.screens.Screen.Password
import ru.pelraro.authorizationsdk.feature.authactivity.screens.Screen.QrAuth
import ru.pelraro.authorizationsdk.feature.authactivity.screens.Screen.SecondStep
import ru.pelraro.authorizationsdk.feature.authactivity.screens.Screen.Start
import ru.pelraro.authorizationsdk.feature.authactivity.screens.Screen.Yahoo
import ru.pelraro.authorizationsdk.feature.authactivity.screens.Screen.Yandex
import ru.pelraro.authorizationsdk.feature.authactivity.screens.Screen.YandexHelp
import ru.pelraro.authorizationsdk.feature.authactivity.screens.ScreensUtil
import ru.pelraro.authorizationsdk.feature.captcha.LudwigCaptchaResult
import ru.pelraro.authorizationsdk.feature.password.presentation.PasswordResult
import ru.pelraro.authorizationsdk.feature.yahoo.presentation.YahooResult
import ru.pelraro.authorizationsdk.feature.yandex.presentation.YandexResult
import ru.pelraro.march.viewmodel.MutableEventFlow
import ru.pelraro.march.viewmodel.launch
import ru.pelraro.test_recognition.TestRecognition
import ru.pelraro.util.log.InternalLogger

/**
 * The SavedStateHandle is the assisted argument passed in when the ViewModel is created; every
 * other dependency comes from the injection graph.
 */
internal class AuthViewModel @AssistedInject constructor(
    @param:Assisted private val savedStateHandle: SavedStateHandle,
    private val viewModelDispatcher: CoroutineDispatcher,
    baseLogger: InternalLogger,
    private val analytics: AuthActivityAnalytics,
    private val authInteractor: AuthInteractor,
    private val requestMapper: RequestMapper,
    private val resources: Resources,
) : ViewModel() {

    /**
     * Dagger generates the implementation of this factory, which passes in the assisted
     * SavedStateHandle.
     */
    @AssistedFactory
    interface Factory : CommonViewModelFactory<AuthViewModel>

    private val logger: InternalLogger = baseLogger.createLogger("AuthViewModel")

    /**
     * Bound to viewModelScope. It keeps the screens that have been shown, keyed by screen class;
     * handleSuccess and requestMapper read that state after the user has moved on.
     */
    private val screensUtil = ScreensUtil(viewModelScope)
    /**
     * Set once, by the first startWithMode call. It stays null if startWithMode was never called
     * or was given null, and then handleSuccess can only report an error.
     */
    private var currentMode: AuthMode? = null
    /**
     * Makes startWithMode run once per ViewModel. Any later call, with any mode, returns at once
     * and does not touch currentMode.
     */
    private var modeStarted = false

    /**
     * Navigation events from screensUtil, produced by every showScreen call.
     */
    val screenEvents = screensUtil.events
    /**
     * Every value goes through emitResult, so each emitted result is also reported to analytics.
     */
    val authResults = MutableEventFlow<AuthResult>(viewModelScope, viewModelDispatcher, logger.logger)
    val uiEvents = MutableEventFlow<AuthState>(viewModelScope, viewModelDispatcher, logger.logger)
    /**
     * retry sets this to true. Only the network-error, captcha and second-step branches of
     * processApiResult set it back to false.
     */
    val loadingState = MutableStateFlow(false)
    /**
     * Set to true when the network fails, and back to false when retry starts.
     */
    val busyState = MutableStateFlow(false)

    /**
     * Opens the screen that matches the mode. Every branch except else shows a screen with the
     * default replace behaviour and emits no result.
     */
    fun startWithMode(mode: AuthMode?) {
        if (modeStarted) return
        modeStarted = true

        currentMode = mode
        logger.d("Started with mode $mode")
        launch(viewModelDispatcher) {
            when (mode) {
                is AuthMode.Password -> showScreen(
                    Password(mode.login, mode.domain, TestRecognition.isTestRun())
                )

                is AuthMode.Ludwig -> showScreen(Captcha(mode.captcha, mode.isRegistration, mode.isRestore))

                is AuthMode.OneTimeCode -> showScreen(
                    OneTimeCode(mode.login, mode.token, mode.phone)
                )

                is AuthMode.Yahoo -> showScreen(
                    Yahoo(mode.login, mode.config)
                )

                is AuthMode.Yandex -> showScreen(
                    Yandex(mode.login, mode.config)
                )

                is AuthMode.YandexHelp -> showScreen(
                    YandexHelp(mode.login)
                )

                is AuthMode.Outlook -> showScreen(
                    Outlook(mode.login, mode.config)
                )

                is AuthMode.GoogleNative -> showScreen(
                    GoogleNative(mode.login)
                )

                is AuthMode.SecondStep -> showScreen(
                    SecondStep(
                        mode.login,
                        mode.token,
                        mode.type,
                        mode.isBackEnabled,
                        mode.isCloseEnabled,
                        mode.phone
                    )
                )

                is AuthMode.ExternalAccMigrationPopup -> showScreen(
                    ExternalAccMigration(
                        mode.login,
                        mode.provider,
                        mode.source
                    )
                )

                is AuthMode.CustomServer -> showScreen(
                    CustomServer(
                        mode.login,
                        mode.password,
                        mode.incomingServer,
                        mode.outgoingServer,
                        mode.domain,
                        mode.settings,
                        TestRecognition.isTestRun()
                    )
                )

                is AuthMode.QrAuth -> showScreen(QrAuth())

                else -> {
                    // Covers a null mode and any AuthMode subtype not listed above. No screen is
                    // shown, and the caller gets an Error result at once.
                    analytics.sendError("Wrong_sdk_mode")
                    emitResult(
                        AuthResult.Error("Wrong sdk mode!")
                    )
                }
            }
        }
    }

    /**
     * Called with the key and Bundle that a finished screen returned. MainResultMapper gives back
     * the matching Screen with its result filled in, and the branch for that screen decides what
     * to do with it.
     */
    fun onScreenResult(key: String, resBundle: Bundle?) {
        launch(viewModelDispatcher) {
            val screen = MainResultMapper.mapResult(key, resBundle, screensUtil)
            logger.d("New screen result ${screen.result}")
            when (screen) {
                is Password -> {
                    // A valid Password result goes back to the caller; an unexpected one is only
                    // logged and reported to analytics.
                    val res = screen.result
                    if (res is PasswordResult.Success ||
                        res is PasswordResult.ForgetPassword ||
                        res is PasswordResult.BackClick
                    ) {
                        emitResult(AuthResult.Password(res))
                    } else {
                        analytics.sendError("PasswordScr_wrong_res")
                        logger.e("Wrong PasswordScreen result! null? ")
                    }
                }

                is Captcha -> {
                    // A null captcha result counts as a broken state and throws. The other three
                    // kinds are either forwarded or lead to a new sign-in attempt.
                    when (val res = screen.result) {
                        is LudwigCaptchaResult.BackClick -> {
                            emitResult(AuthResult.Ludwig(res))
                        }

                        is LudwigCaptchaResult.CaptchaDone -> {
                            // When the flow did not start in Ludwig mode, this captcha was opened
                            // by NeedCaptcha in the middle of a sign-in. Solving it therefore
                            // rebuilds the request from screensUtil and sends it again. In Ludwig
                            // mode the caller gets the captcha result directly.
                            if (currentMode !is AuthMode.Ludwig) {
                                // On failure, an error is emitted only when the failure value is
                                // not null; its message falls back to an empty string. A null
                                // failure ends the call with nothing emitted.
                                requestMapper.createRequest(screensUtil).fold(
                                    onSuccess = {
                                        val res = authInteractor.authorize(it)
                                        processApiResult(res)
                                    },
                                    onFailure = { err ->
                                        err?.let {
                                            emitResult(AuthResult.Error(it.message.orEmpty()))
                                        }
                                    }
                                )
                            } else {
                                emitResult(AuthResult.Ludwig(res))
                            }
                        }

                        is LudwigCaptchaResult.Error -> {
                            emitResult(AuthResult.Ludwig(res))
                        }

                        null -> {
                            throwWrongState(null, screen)
                        }
                    }
                }

                is OneTimeCode -> {
                    // throwWrongState returns Nothing, so res is non-null after this line. The
                    // same pattern is used in the branches below.
                    val res = screen.result ?: throwWrongState(null, screen)
                    emitResult(AuthResult.OneTimeCode(res))
                }

                is Yahoo -> {
                    val res = screen.result ?: throwWrongState(null, screen)
                    if (res is YahooResult.Success) {
                        // Shows Start without replacing the current screen, then signs in.
                        // handleSuccess later reads the Yahoo entry in screensUtil.state and
                        // expects it to still hold this Success result.
                        showScreen(Start, false)
                        requestMapper.createRequest(screensUtil).fold(
                            onSuccess = {
                                val apiRes = authInteractor.authorize(it)
                                processApiResult(apiRes)
                            },
                            onFailure = { err ->
                                err?.let {
                                    emitResult(AuthResult.Error(it.message.orEmpty()))
                                }
                            }
                        )
                    } else {
                        // Any Yahoo result other than Success goes back to the caller unchanged,
                        // and no request is sent.
                        emitResult(AuthResult.Yahoo.Other(res))
                    }
                }

                is Yandex -> {
                    val res = screen.result ?: throwWrongState(null, screen)
                    // Same flow as the Yahoo branch. Success shows Start and signs in, and
                    // handleSuccess later reads the Yandex entry in screensUtil for the step data.
                    if (res is YandexResult.Success) {
                        showScreen(Start, false)
                        requestMapper.createRequest(screensUtil).fold(
                            onSuccess = {
                                val apiRes = authInteractor.authorize(it)
                                processApiResult(apiRes)
                            },
                            onFailure = { err ->
                                err?.let {
                                    emitResult(AuthResult.Error(it.message.orEmpty()))
                                }
                            }
                        )
                    } else {
                        // Any Yandex result other than Success goes back to the caller unchanged,
                        // and no request is sent.
                        emitResult(AuthResult.Yandex.OtherYandex(res))
                    }
                }


                is YandexHelp -> {
                    val res = screen.result ?: throwWrongState(null, screen)
                    emitResult(
                        AuthResult.YandexHelp(res)
                    )
                }

                is ExternalAccMigration -> {
                    val res = screen.result ?: throwWrongState(null, screen)
                    emitResult(
                        AuthResult.ExternalAccountMigration(res)
                    )
                }

                is QrAuth -> {
                    val res = screen.result ?: throwWrongState(null, screen)
                    emitResult(
                        AuthResult.QrAuth(res)
                    )
                }

                is GoogleNative -> {
                    val res = screen.result ?: throwWrongState(null, screen)
                    emitResult(
                        AuthResult.GoogleNative(res)
                    )
                }

                is CustomServer -> {
                    val res = screen.result ?: throwWrongState(null, screen)
                    emitResult(
                        AuthResult.CustomServer(res)
                    )
                }

                is Outlook -> {
                    val res = screen.result ?: throwWrongState(null, screen)
                    emitResult(
                        AuthResult.Outlook(res)
                    )
                }

                is SecondStep -> {
                    val res = screen.result ?: throwWrongState(null, screen)
                    emitResult(
                        AuthResult.SecondStep(res)
                    )
                }

                is FinalAuthorized -> {
                    // These final screens are never expected to report a result here, so receiving
                    // one throws.
                    throwWrongState(null, screen)
                }

                is FinalToRegisteration -> {
                    throwWrongState(null, screen)
                }

                else -> {
                    // Any other screen kind is only logged. Nothing is emitted, so the caller gets
                    // no result for it.
                    logger.d("Wrong screen result!")
                }
            }
        }
    }

    /**
     * Replays the last request through authInteractor and handles the reply just like a first
     * attempt.
     */
    fun retry() {
        launch(viewModelDispatcher) {
            // Set before the call. It is cleared only by the processApiResult branches that hand
            // control back to the UI.
            loadingState.emit(true)
            busyState.emit(false)
            val result = authInteractor.retryLastRequest()
            // A null result means there was no request to replay, so a generic error built from a
            // string resource is emitted.
            if (result != null) {
                processApiResult(result)
            } else {
                emitResult(AuthResult.Error(resources.getString(R.string.authenticator_error)))
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
    }

    /**
     * Kotlin's when takes the first branch that matches. NetworkError and UnknownError must come
     * before the general AdditionalCase.Error branch; if that order were reversed, a NetworkError
     * would become a generic error instead of setting busyState.
     */
    private suspend fun processApiResult(result: AuthMailApiCommonResult) {
        when (result) {
            is AuthMailApiCommonResult.Success -> {
                handleSuccess(result)
            }

            is AuthMailApiCommonResult.AdditionalCase.Error.NetworkError -> {
                // No result is emitted. The UI learns of the failure only through these two flags
                // and can then call retry.
                loadingState.emit(false)
                busyState.emit(true)
            }

            is AuthMailApiCommonResult.AdditionalCase.Error.UnknownError -> {
                // The caller gets the error object's toString text instead of the localized
                // generic message.
                emitResult(AuthResult.Error(result.error.toString()))
            }

            is AuthMailApiCommonResult.AdditionalCase.Error -> {
                emitResult(AuthResult.Error(resources.getString(R.string.authenticator_error)))
            }

            is AuthMailApiCommonResult.AdditionalCase.NeedCaptcha -> {
                loadingState.emit(false)
                // Opened without replacing the current screen. When the user solves it, the
                // Captcha branch of onScreenResult sends the rebuilt request again, unless the
                // mode is Ludwig.
                showScreen(Captcha(result.captcha), false)
            }

            is AuthMailApiCommonResult.AdditionalCase.NeedSecondStep -> {
                loadingState.emit(false)
                // This second step opens with back and close turned off and no phone number.
                showScreen(
                    SecondStep(result.login, result.token, result.type, false, false, null),
                    false
                )
            }

            else -> {
                emitResult(AuthResult.Error(resources.getString(R.string.authenticator_error)))
            }
        }
    }

    /**
     * Yahoo and Yandex modes produce their AuthDone result. It combines authCode and both
     * accounts from the API with firstStep and secondStep from the stored screen result. Any
     * other mode, for example Password after a captcha, gets the plain AuthDone.
     */
    private suspend fun handleSuccess(authResultSuccess: AuthMailApiCommonResult.Success) {
        when (currentMode) {
            is AuthMode.Yahoo -> {
                val y = screensUtil
                    .state
                    .screens[Yahoo::class.java] as? Yahoo
                // If the Yahoo screen is missing from the state, or its result is not Success,
                // this cast throws inside the coroutine.
                val yRes = y?.result as YahooResult.Success

                emitResult(
                    AuthResult.Yahoo.AuthDone(
                        authCode = authResultSuccess.authCode,
                        primeAccount = authResultSuccess.primeAccount,
                        secondaryAccount = authResultSuccess.secondaryAccount,
                        firstStep = yRes.firstStep,
                        secondStep = yRes.secondStep
                    )
                )
            }

            is AuthMode.Yandex -> {
                val y = screensUtil
                    .state
                    .screens[Yandex::class.java] as? Yandex
                // As with Yahoo, if the Yandex entry is missing or does not hold a Success result,
                // this cast throws.
                val yRes = y?.result as YandexResult.Success

                emitResult(
                    AuthResult.Yandex.AuthDoneYandex(
                        authCode = authResultSuccess.authCode,
                        primeAccount = authResultSuccess.primeAccount,
                        secondaryAccount = authResultSuccess.secondaryAccount,
                        firstStep = yRes.firstStep,
                        secondStep = yRes.secondStep
                    )
                )
            }

            else -> emitResult(
                AuthResult.AuthDone(
                    authCode = authResultSuccess.authCode,
                    primeAccount = authResultSuccess.primeAccount,
                    secondaryAccount = authResultSuccess.secondaryAccount
                )
            )
        }
    }

    /**
     * Reports the result's simple class name to analytics and then emits the result. For
     * AuthResult.Yahoo.AuthDone the name sent is "AuthDone", without the outer class names.
     */
    private suspend fun emitResult(state: AuthResult) {
        analytics.sendResult(state.javaClass.simpleName)
        authResults.emit(state)
    }

    /**
     * Screens replace the current one by default. The screens opened in the middle of a sign-in
     * (Start, Captcha and SecondStep) pass false instead.
     */
    private fun showScreen(screen: Screen, isReplace: Boolean = true) {
        screensUtil.show(screen, isReplace)
    }

    companion object {
        /**
         * Returning Nothing lets callers use it after an elvis operator. Every caller passes null,
         * so the message always reads "result = null" followed by the screen's text.
         */
        private fun throwWrongState(res: Any?, screen: Screen): Nothing {
            throw IllegalStateException("Something went wrong with result = $res, current screen is $screen")
        }
    }
}
