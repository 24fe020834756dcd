/*
 * Renders a Compose form for entering an email, a password and incoming and outgoing mail server
 * settings, with a choice between IMAP and POP3 and an optional captcha. All state lives in three
 * providers that are passed in. ServerParamsProvider holds the field values and their setters.
 * ServerParamsErrorsProvider exposes per-field error flags, a general message and a stream of
 * error events. PikachuCaptchaProvider controls whether the captcha is shown, its image, loading
 * state and code. The screen collects their flows as state and sends every edit back through a
 * provider method, while submitting, going back and the loading flag stay with the caller.
 */
package ru.pelraro.authorizationsdk.feature.customserver.presentation

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import ru.pelraro.authorizationsdk.R
import ru.pelraro.authorizationsdk.external.analytics.common.LoginAnalytics
import ru.pelraro.authorizationsdk.feature.customserver.presentation.delegates.PikachuCaptchaProvider
import ru.pelraro.authorizationsdk.feature.customserver.presentation.delegates.error.ServerParamsErrorsProvider
import ru.pelraro.authorizationsdk.feature.customserver.presentation.delegates.params.ServerParamsProvider
import ru.pelraro.authorizationsdk.ui.kit.SmallToolbar
import ru.pelraro.authorizationsdk.ui.kit.ToolbarConfig
import ru.pelraro.authorizationsdk.ui.kit.progressbar.AuthFlowProgressBar
import ru.pelraro.compose.component.button.MailSansDispButton
import ru.pelraro.compose.component.choice.ChoiceWithTitle
import ru.pelraro.compose.component.divider.Line1DpDivider
import ru.pelraro.compose.component.text.ErrorHighlightText
import ru.pelraro.compose.component.text.HeaderTextAllCaps
import ru.pelraro.compose.component.text.HeaderText
import ru.pelraro.compose.component.textfield.HostTextField
import ru.pelraro.compose.component.textfield.PickachuCaptcha
import ru.pelraro.compose.component.textfield.PortTextField
import ru.pelraro.compose.component.textfield.email.EmailSuggestions
import ru.pelraro.compose.component.textfield.email.SuggestionTextField
import ru.pelraro.compose.component.textfield.password.PasswordTextField
import ru.pelraro.compose.component.util.scrollbar.ScrollBarConfig
import ru.pelraro.compose.component.util.scrollbar.scrollbar
import ru.pelraro.compose.theme.LocalCustomColors
import ru.pelraro.compose.theme.MailTheme

/**
 * Stateless toward the caller: it keeps no form data of its own and only renders what the
 * providers emit. commonAnalytics may be null, which turns focus reporting off. isTest only
 * changes the sign-in button's test tagging.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun CustomServerScreen(
    loginSuggestions: EmailSuggestions,
    serverParamsProvider: ServerParamsProvider,
    serverParamsErrorsProvider: ServerParamsErrorsProvider,
    pikachuCaptchaProvider: PikachuCaptchaProvider,
    commonAnalytics: LoginAnalytics? = null,
    isLoading: Boolean,
    onBackClick: () -> Unit,
    sendServerParams: () -> Unit,
    isTest: Boolean = false,
) {
    // System back is routed to the same callback as the toolbar arrow, so both exits behave
    // identically.
    BackHandler { onBackClick() }

    // One scroll state is shared by the scrollbar modifier and the error effect below, so an error
    // event also moves the scrollbar.
    val scrollState = rememberScrollState()

    // The collection runs while this composable stays in composition and restarts only when the
    // serverParamsProvider instance changes. Because collect suspends on each animateScrollTo,
    // bursts of events are handled one after another.
    LaunchedEffect(serverParamsProvider) {
        // Bring the form back into view whenever a new error is reported
        serverParamsErrorsProvider.errorEvents.collect { scrollState.animateScrollTo(0) }
    }

    // Each of these values is collected with lifecycle awareness, so collection pauses while the
    // lifecycle is below STARTED. A new emission recomposes only the parts that read that value.
    val email by serverParamsProvider.email.collectAsStateWithLifecycle()
    val isImap by serverParamsProvider.imapProtocol.collectAsStateWithLifecycle()
    val incomeHost by serverParamsProvider.incomeHost.collectAsStateWithLifecycle()
    val incomePort by serverParamsProvider.incomePort.collectAsStateWithLifecycle()
    val incomeSslEnabled by serverParamsProvider.incomeSslEnabled.collectAsStateWithLifecycle()
    val outgoingHost by serverParamsProvider.outcomeHost.collectAsStateWithLifecycle()
    val outgoingPort by serverParamsProvider.outcomePort.collectAsStateWithLifecycle()
    val outgoingSslEnabled by serverParamsProvider.outcomeSslEnabled.collectAsStateWithLifecycle()

    // An empty errorMessage means there is no general error (see the check further down), while
    // the per-field flags below drive each field's isError.
    val errorMessage by serverParamsErrorsProvider.errorMessage.collectAsStateWithLifecycle()
    val incomeHostError by serverParamsErrorsProvider.incomeHostError.collectAsStateWithLifecycle()
    val incomePortError by serverParamsErrorsProvider.incomePortError.collectAsStateWithLifecycle()
    val incomeSslError by serverParamsErrorsProvider.incomeSslError.collectAsStateWithLifecycle()
    val outgoingHostError by serverParamsErrorsProvider.outgoingHostError.collectAsStateWithLifecycle()
    val outgoingPortError by serverParamsErrorsProvider.outgoingPortError.collectAsStateWithLifecycle()
    val outgoingSslError by serverParamsErrorsProvider.outgoingSslError.collectAsStateWithLifecycle()
    val isPikachuCaptchaCodeError by serverParamsErrorsProvider.pikachuCaptchaCodeError.collectAsStateWithLifecycle()

    // Captcha visibility and content come from a separate provider, so the server-parameter flows
    // never need to know about the captcha.
    val needShowCaptcha by pikachuCaptchaProvider.needShowCaptcha.collectAsStateWithLifecycle()
    val captchaLoading by pikachuCaptchaProvider.captchaLoading.collectAsStateWithLifecycle()
    val captchaBitmap by pikachuCaptchaProvider.captchaBitmap.collectAsStateWithLifecycle()

    // remember with no keys creates this lambda once, and it keeps the pikachuCaptchaProvider seen
    // in the first composition. The other callbacks below are cached the same way.
    val onCaptchaUpdate: (String) -> Unit = remember {
        { code: String ->
            pikachuCaptchaProvider.updateCaptcha(code)
        }
    }

    // Reloads the captcha image. It is wired to the refresh icon of the captcha field.
    val onReloadCaptcha: () -> Unit = remember {
        {
            pikachuCaptchaProvider.retry()
        }
    }

    // The safe call makes focus changes a no-op when no analytics object was supplied.
    val onLoginTextFieldFocus: (Boolean) -> Unit = remember {
        { isFocus: Boolean ->
            commonAnalytics?.loginFocusLogin(isFocus)
        }
    }

    val onPasswordTextFieldFocus: (Boolean) -> Unit = remember {
        { isFocus: Boolean ->
            commonAnalytics?.loginFocusPassword(isFocus, email)
        }
    }

    // The toolbar supplies paddingValues for its own height, and the content below uses only their
    // top part.
    SmallToolbar(
        title = stringResource(R.string.add_your_email),
        config = ToolbarConfig(
            navigationIcon = R.drawable.ic_left,
            titleColor = MailTheme.colors.textPrimary,
            navigationIconColor = MailTheme.colors.textPrimary,
            toolbarBackground = LocalCustomColors.current.bgColor
        ),
        onBackClick = { onBackClick() }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .imePadding()
                .padding(top = paddingValues.calculateTopPadding() + 4.dp)
                .fillMaxSize()
                .scrollbar(
                    scrollState,
                    config = ScrollBarConfig(
                        backgroundActive = LocalCustomColors.current.backgroundSecondary,
                        padding = PaddingValues(4.dp, 4.dp, 4.dp, 4.dp)
                    )
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // padding comes before background, so the rounded 12dp card is inset 22dp on the sides
            // and 8dp vertically instead of filling the outer column.
            Column(
                modifier = Modifier
                    .padding(
                        start = 22.dp,
                        top = 8.dp,
                        end = 22.dp,
                        bottom = 8.dp
                    )
                    .background(
                        color = LocalCustomColors.current.backgroundSecondary,
                        shape = RoundedCornerShape(12.dp)
                    )
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                HeaderTextAllCaps(
                    text = stringResource(R.string.other_mail)
                )

                Line1DpDivider()

                // The arguments are positional, so their order must match SuggestionTextField's
                // parameter list exactly. Typed text goes to updateEmail and comes back through
                // the collected email state.
                SuggestionTextField(
                    email,
                    loginSuggestions,
                    serverParamsProvider::updateEmail,
                    onLoginTextFieldFocus,
                    96,
                    ImeAction.Next,
                    {},
                    {}
                )

                Line1DpDivider()

                // Unlike the other fields, the password is read directly from .value instead of
                // being collected above.
                PasswordTextField(
                    value = serverParamsProvider.password.value,
                    onFocus = onPasswordTextFieldFocus,
                    onValueChange = serverParamsProvider::updatePassword,
                    backgroundColor = Color.Transparent,
                    label = {},
                    placeholder = {}
                )

                Line1DpDivider()

                // The general error message sits right under this header, near the top of the form
                // where the error effect scrolls.
                HeaderText(
                    text = stringResource(R.string.please_check_server)
                )

                // The error text is composed only when a message exists, so an empty string
                // removes it from the layout entirely.
                if (errorMessage.isNotEmpty()) {
                    ErrorHighlightText(text = errorMessage)
                }

                Line1DpDivider()

                // The protocol toggle: two equal-weight buttons split the 48dp row, with a 1dp
                // divider between them.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // Tapping here only calls selectImap. The highlight changes when the provider
                    // emits a new imapProtocol value.
                    Button(
                        onClick = {
                            serverParamsProvider.selectImap()
                        },
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight(),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = Color.Transparent,
                            contentColor = if (isImap) {
                                // Exactly one side is highlighted. With isImap = true this button
                                // gets contrastPrimary and the POP3 button gets textSecondary, and
                                // with false the colors swap.
                                LocalCustomColors.current.contrastPrimary
                            } else {
                                LocalCustomColors.current.textSecondary
                            }
                        ),
                        shape = RoundedCornerShape(0.dp),
                        elevation = null
                    ) { Text(stringResource(R.string.imap)) }

                    // fillMaxHeight together with width(1.dp) makes the divider a vertical line
                    // spanning the 48dp row.
                    Divider(
                        modifier = Modifier
                            .fillMaxHeight()
                            .width(1.dp),
                        color = LocalCustomColors.current.mailDivider
                    )

                    // Mirror of the IMAP button. Its color condition is inverted so the two
                    // buttons never share the highlight.
                    Button(
                        onClick = {
                            serverParamsProvider.selectPop3()
                        },
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight(),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = Color.Transparent,
                            contentColor = if (isImap) {
                                LocalCustomColors.current.textSecondary
                            } else {
                                LocalCustomColors.current.contrastPrimary
                            }
                        ),
                        shape = RoundedCornerShape(0.dp),
                        elevation = null
                    ) { Text(stringResource(R.string.pop3)) }
                }

                Line1DpDivider()

                // The incoming and outgoing sections below have the same shape: host, port and SSL
                // choice, each with its own value, error flag and setter.
                HeaderText(text = stringResource(R.string.incoming_server))

                Line1DpDivider()

                // The displayed host is whatever the provider holds, so any normalisation inside
                // updateIncomeHost shows up in the field on the next emission.
                HostTextField(
                    hint = stringResource(R.string.host),
                    text = incomeHost,
                    isError = incomeHostError,
                    imeAction = ImeAction.Next,
                    onTextChange = serverParamsProvider::updateIncomeHost
                )

                Line1DpDivider()

                // The port text is kept in the provider in the same way. Its error flag comes from
                // incomePortError, independent of the host flag.
                PortTextField(
                    hint = stringResource(R.string.port),
                    text = incomePort,
                    isError = incomePortError,
                    imeAction = ImeAction.Next,
                    onTextChange = serverParamsProvider::updateIncomePort
                )

                Line1DpDivider()

                // enabledFirstChoice maps true to the first choice, the "on" title. So
                // incomeSslEnabled = true selects SSL on, and picking either option reports the
                // choice through updateIncomeSsl.
                ChoiceWithTitle(
                    title = stringResource(R.string.ssl),
                    isError = incomeSslError,
                    firstChoiceTitle = stringResource(R.string.ssl_on),
                    secondChoiceTitle = stringResource(R.string.ssl_off),
                    enabledFirstChoice = incomeSslEnabled,
                    onChoiceChange = serverParamsProvider::updateIncomeSsl
                )

                Line1DpDivider()

                HeaderText(text = stringResource(R.string.outgoing_server))

                Line1DpDivider()

                // The outgoing host uses the provider's outcome* setters and values, while its
                // error flag comes from the outgoing* error flows.
                HostTextField(
                    hint = stringResource(R.string.host),
                    text = outgoingHost,
                    isError = outgoingHostError,
                    imeAction = ImeAction.Next,
                    onTextChange = serverParamsProvider::updateOutcomeHost
                )

                Line1DpDivider()

                // Outgoing port field, with the same round trip through the provider as the
                // incoming port.
                PortTextField(
                    hint = stringResource(R.string.port),
                    text = outgoingPort,
                    isError = outgoingPortError,
                    imeAction = ImeAction.Next,
                    onTextChange = serverParamsProvider::updateOutcomePort
                )

                Line1DpDivider()

                // Same mapping as the incoming SSL choice, but bound to the outgoing flag and
                // setter.
                ChoiceWithTitle(
                    title = stringResource(R.string.ssl),
                    isError = outgoingSslError,
                    firstChoiceTitle = stringResource(R.string.ssl_on),
                    secondChoiceTitle = stringResource(R.string.ssl_off),
                    enabledFirstChoice = outgoingSslEnabled,
                    onChoiceChange = serverParamsProvider::updateOutcomeSsl
                )

                // The captcha block is added to the layout only while the provider asks for it.
                // Its error flag comes from the errors provider, and its hint and error texts are
                // fixed resources.
                if (needShowCaptcha) {
                    // captchaCode is read straight from .value. Edits go through onCaptchaUpdate,
                    // and the refresh icon calls onReloadCaptcha.
                    PickachuCaptcha(
                        label = stringResource(R.string.enter_protection_code),
                        hint = stringResource(R.string.code),
                        isPikachuCaptchaCodeError = isPikachuCaptchaCodeError,
                        errorCaptchaMessage = stringResource(R.string.hint_required),
                        captchaLoading = captchaLoading,
                        captchaCode = pikachuCaptchaProvider.captchaCode.value,
                        onCaptchaUpdate = onCaptchaUpdate,
                        captchaImage = captchaBitmap,
                        updateCaptcha = onReloadCaptcha,
                        icRes = R.drawable.ic_refresh
                    )
                }

                Line1DpDivider()

                // Both branches give the same size and padding. The test branch also sets
                // testTagsAsResourceId, which exposes the "IMAP_SIGN_IN_BUTTON" tag as a view
                // resource id so UI automation can find the button.
                val buttonModifier = if (isTest) {
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 16.dp)
                        .height(44.dp)
                        .semantics {
                            testTagsAsResourceId = true
                        }
                        .testTag("IMAP_SIGN_IN_BUTTON")
                } else {
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 16.dp)
                        .height(44.dp)
                }

                // This screen does no validation before calling sendServerParams. Errors come back
                // later through the errors provider.
                MailSansDispButton(
                    modifier = buttonModifier,
                    text = stringResource(R.string.sign_in),
                    onClick = sendServerParams
                )
            }
        }

        // The progress bar is emitted after the form column inside the toolbar content, so it
        // draws on top of the form. The form stays composed beneath it while isLoading is true.
        if (isLoading) {
            AuthFlowProgressBar()
        }
    }
}
