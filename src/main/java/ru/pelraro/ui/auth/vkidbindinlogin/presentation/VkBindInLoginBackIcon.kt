/*
 * Draws a filled back arrow tinted with the theme icon colour. It has no click handler, so any
 * click must be handled by the caller.
 */
package ru.pelraro.ui.auth.vkidbindinlogin.presentation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

import ru.pelraro.compose.theme.MailTheme

@Composable
fun VkBindInLoginBackIcon() {
    Icon(
        imageVector = Icons.Filled.ArrowBack,
        contentDescription = "backIcon",
        tint = MailTheme.colors.icon,
    )
}
