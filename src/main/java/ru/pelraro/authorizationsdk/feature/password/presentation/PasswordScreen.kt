/*
 * Draws the password step of a sign-in flow with Jetpack Compose: a back control, a logo, then a
 * rounded card holding the account avatar and email, a password field, a sign-in button and an
 * optional restore-password button. The screen keeps no state of its own. The caller supplies the
 * email, password text, avatar and error, and receives every user action through callbacks. The
 * only helper picks the sign-in button's modifier and adds test tags when isTest is set.
 */
package ru.pelraro.authorizationsdk.feature.password.presentation

import android.graphics.Bitmap
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.pelraro.authorizationsdk.R
import ru.pelraro.authorizationsdk.ui.kit.image.AvatarAsyncImage
import ru.pelraro.compose.component.button.BorderlessButton
import ru.pelraro.compose.component.button.MailSansDispButton
import ru.pelraro.compose.component.textfield.password.PasswordTextField
import ru.pelraro.compose.component.util.scrollbar.ScrollBarConfig
import ru.pelraro.compose.component.util.scrollbar.scrollbar
import ru.pelraro.compose.theme.LocalCustomColors
import ru.pelraro.compose.theme.LocalCustomInterTypography

/**
 * The password text shown is always initPasswordValue, and each edit goes out through
 * onChangePassword. Sign-in sends no value, so the caller must keep the latest password from
 * onChangePassword and use it when onClickSignIn fires.
 */
@Composable
fun PasswordScreen(
    email: String,
    initPasswordValue: String,
    avatarImage: Bitmap?,
    isRestorePasswordAvailable: Boolean,
    passwordError: String?,
    onForgetPasswordClick: () -> Unit,
    isTest: Boolean = false,
    onChangePassword: (String) -> Unit,
    onClickSignIn: () -> Unit,
    onBackClick: () -> Unit
) {
    // Sends the system back gesture to the same onBackClick as the top IconButton, so both routes
    // leave the screen the same way.
    BackHandler { onBackClick() }
    val scrollState = rememberScrollState()

    // imePadding comes before fillMaxSize, so the column fills only the space above the soft
    // keyboard while it is open.
    Column(
        modifier = Modifier
            .imePadding()
            .fillMaxSize()
            .scrollbar(
                scrollState,
                config = ScrollBarConfig(
                    backgroundActive = LocalCustomColors.current.backgroundSecondaryAlpha,
                    padding = PaddingValues(4.dp, 4.dp, 4.dp, 4.dp)
                )
            )
    ) {
        IconButton(
            onClick = { onBackClick() },
            modifier = Modifier
                .wrapContentSize()
                .padding(start = 16.dp),
            content = {
                Icon(painterResource(R.drawable.ic_left), contentDescription = "back")
            }
        )
        // The 105 dp top and 48 dp bottom padding place the logo well below the back control and
        // above the card.
        Image(
            painter = painterResource(id = R.drawable.ic_main_mail_logo),
            contentDescription = "Mail logo",
            modifier = Modifier
                .padding(bottom = 48.dp, top = 105.dp)
                .fillMaxWidth()
                .wrapContentHeight()
        )
        // Padding comes before background, so the rounded card starts 20 dp from each screen edge.
        // The inner column adds another 20 dp, which puts the content 40 dp from each side.
        Box(
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .background(
                    LocalCustomColors.current.backgroundContent,
                    RoundedCornerShape(12.dp)
                ),
        ) {
            Column(
                modifier = Modifier
                    .wrapContentHeight()
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
            ) {
                // The email is limited to one line and ellipsized, with 12 dp on each side, so a
                // long address cannot push the row past the card width.
                Row(
                    modifier = Modifier
                        .padding(top = 20.dp, bottom = 8.dp)
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Shows the rebranded logo drawable beside the email alongside avatarImage,
                    // which may be null.
                    AvatarAsyncImage(avatarImage, R.drawable.ic_mail_logo_rebranding)
                    Text(
                        text = email,
                        modifier = Modifier.padding(start = 12.dp, end = 12.dp),
                        color = LocalCustomColors.current.textPrimary,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = TextStyle(
                            fontSize = 16.sp,
                            fontFamily = LocalCustomInterTypography.current.body.fontFamily
                        )
                    )
                }

                // A non-null passwordError is passed to the field as its error text, and null
                // passes no error.
                PasswordTextField(
                    value = initPasswordValue,
                    onValueChange = onChangePassword,
                    errorText = passwordError,
                    trailingIcon = {
                    }
                )
                Spacer(modifier = Modifier.height(12.dp))
                // Both modifier variants give the button the same size, so turning on isTest
                // changes only its semantics.
                MailSansDispButton(
                    modifier = getTestTextFieldModifier(isTest),
                    text = stringResource(R.string.sign_in),
                    onClick = onClickSignIn
                )

                // When restore is unavailable, the button is left out of the layout entirely
                // rather than disabled.
                if (isRestorePasswordAvailable) {
                    BorderlessButton(
                        modifier = Modifier
                            .wrapContentSize()
                            .padding(bottom = 8.dp),
                        text = stringResource(R.string.leeloo_restore_password),
                        onClick = onForgetPasswordClick
                    )
                }
            }
        }
    }
}

/**
 * Needs the opt-in because testTagsAsResourceId is experimental in Compose UI.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun getTestTextFieldModifier(isTest: Boolean): Modifier {
    // Full width, 16 dp vertical padding and 44 dp height in both branches. Only the test branch
    // adds the tag.
    return if (isTest) Modifier
        .fillMaxWidth()
        .padding(vertical = 16.dp)
        .height(44.dp)
        .semantics {
            // Exposes the testTag below as an Android resource id, so UI Automator style tests can
            // find the sign-in button by that id.
            testTagsAsResourceId = true
        }
        .testTag("IMAP_SIGN_IN_BUTTON")
    else Modifier
        .fillMaxWidth()
        .padding(vertical = 16.dp)
        .height(44.dp)
}
