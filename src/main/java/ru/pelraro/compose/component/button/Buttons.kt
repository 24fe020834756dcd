/*
 * The app's two text buttons: a filled accent one and a borderless one.
 */
package ru.pelraro.compose.component.button

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp
import ru.pelraro.compose.theme.LocalCustomColors

/**
 * A filled button: contrastPrimary fill, btnTextColor label, 10 percent corner rounding and a 16sp
 * label.
 */
@Composable
fun MailSansDispButton(modifier: Modifier = Modifier, text: String, onClick: () -> Unit) {
    // The colours are read from LocalCustomColors at composition time, so the button follows the
    // theme that is provided.
    Button(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(10),
        colors = ButtonDefaults.buttonColors(
            containerColor = LocalCustomColors.current.contrastPrimary,
            contentColor = LocalCustomColors.current.btnTextColor
        )
    ) { Text(text = text, fontSize = 16.sp) }
}

/**
 * A button with no fill. The label carries the accent colour and is 15sp, one step smaller than
 * the filled button.
 */
@Composable
fun BorderlessButton(modifier: Modifier = Modifier, text: String, onClick: () -> Unit) {
    TextButton(onClick = onClick, modifier = modifier) {
        Text(text = text, color = LocalCustomColors.current.contrastPrimary, fontSize = 15.sp)
    }
}
