/*
 * Single-line form fields: server host, server port (digits only) and the picture captcha with its
 * code field and reload icon.
 */
package ru.pelraro.compose.component.textfield

import android.graphics.Bitmap
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import ru.pelraro.compose.theme.LocalCustomColors

/**
 * Passes the text through unchanged. KeyboardType.Uri only selects the keyboard layout and does
 * not validate the input.
 */
@Composable
fun HostTextField(hint: String, text: String, isError: Boolean, imeAction: ImeAction, onTextChange: (String) -> Unit) {
    // A controlled field: what shows is whatever text the caller passes back after onTextChange.
    TextField(
        value = text, onValueChange = onTextChange, label = { Text(hint) }, isError = isError, singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Uri, imeAction = imeAction),
        modifier = Modifier.fillMaxWidth()
    )
}

/**
 * The port field offers a number keyboard.
 */
@Composable
fun PortTextField(hint: String, text: String, isError: Boolean, imeAction: ImeAction, onTextChange: (String) -> Unit) {
    // Non-digits are removed before onTextChange is called; for example, pasting "80a8" reports
    // "808". The length is not limited, so any range check is up to the caller.
    TextField(
        value = text, onValueChange = { value -> onTextChange(value.filter { it.isDigit() }) }, label = { Text(hint) },
        isError = isError, singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = imeAction),
        modifier = Modifier.fillMaxWidth()
    )
}

/**
 * Stateless: the code text, image, loading flag and error all come from the caller, and
 * updateCaptcha only asks for a new image.
 */
@Composable
fun PickachuCaptcha(
    label: String,
    hint: String,
    isPikachuCaptchaCodeError: Boolean,
    errorCaptchaMessage: String,
    captchaLoading: Boolean,
    captchaCode: String,
    onCaptchaUpdate: (String) -> Unit,
    captchaImage: Bitmap?,
    updateCaptcha: () -> Unit,
    @DrawableRes icRes: Int,
) {
    Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)) {
        Text(text = label, color = LocalCustomColors.current.textPrimary)
        Row(verticalAlignment = Alignment.CenterVertically) {
            // While loading, the spinner takes the image's place. When nothing is loading and
            // there is no image, the slot stays empty and only the reload icon shows.
            when {
                captchaLoading -> CircularProgressIndicator(modifier = Modifier.height(48.dp))
                captchaImage != null -> Image(bitmap = captchaImage.asImageBitmap(), contentDescription = label, modifier = Modifier.height(48.dp))
            }
            // The reload button is not disabled while loading, so each tap calls updateCaptcha
            // again.
            IconButton(onClick = updateCaptcha) { Icon(painterResource(icRes), contentDescription = "reload captcha") }
        }
        // errorCaptchaMessage shows under the field only while isPikachuCaptchaCodeError is true;
        // the same flag marks the field as in error.
        TextField(
            value = captchaCode, onValueChange = onCaptchaUpdate, label = { Text(hint) }, isError = isPikachuCaptchaCodeError,
            singleLine = true, modifier = Modifier.fillMaxWidth(),
            supportingText = { if (isPikachuCaptchaCodeError) Text(errorCaptchaMessage) }
        )
    }
}
