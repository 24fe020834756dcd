/*
 * Draws a 40dp circle that holds either the given bitmap or a drawable placeholder. Nothing is
 * loaded here; the caller passes the bitmap once it has one.
 */
package ru.pelraro.authorizationsdk.ui.kit.image

import android.graphics.Bitmap
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/** The account's round avatar, or the placeholder while there is none. */
@Composable
fun AvatarAsyncImage(avatar: Bitmap?, @DrawableRes placeholder: Int) {
    // Both branches use the same size and circular clip, so switching from placeholder to avatar
    // keeps the layout unchanged.
    val modifier = Modifier.size(40.dp).clip(CircleShape)
    if (avatar != null) {
        Image(bitmap = avatar.asImageBitmap(), contentDescription = "avatar", modifier = modifier)
    } else {
        Image(painter = painterResource(placeholder), contentDescription = "avatar", modifier = modifier)
    }
}
