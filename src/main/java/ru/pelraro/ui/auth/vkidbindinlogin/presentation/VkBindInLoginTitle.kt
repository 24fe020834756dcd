/*
 * Draws the bind-in-login header: a row on the theme background with the title text first and the
 * VK ID logo after it, both centred vertically.
 */
package ru.pelraro.ui.auth.vkidbindinlogin.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

import ru.pelraro.compose.theme.MailTheme
import ru.pelraro.mailapp.R

@Composable
fun VkBindInLoginTitle() {
    Row(
        modifier = Modifier.background(color = MailTheme.colors.background),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // End padding keeps a medium gap between the title and the logo. The explicit 18sp font
        // size takes precedence over the size in the title style.
        Text(
            modifier = Modifier.padding(
                end = MailTheme.spacing.medium
            ),
            text = stringResource(R.string.vkid_bind_in_login_title),
            color = MailTheme.colors.text,
            fontSize = 18.sp,
            style = MailTheme.typography.title
        )
        // The logo is decorative: a null content description keeps accessibility services from
        // reading it.
        Image(
            painter = painterResource(R.drawable.logo_vkid),
            contentDescription = null
        )
    }
}
