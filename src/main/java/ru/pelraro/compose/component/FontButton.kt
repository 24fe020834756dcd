/*
 * A full-width rounded button with a text label in the given colours.
 */
package ru.pelraro.compose.component

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

/**
 * When backColor is null, the fill is fontColor and the label is white. When backColor is set, the
 * fill is backColor and the label is fontColor.
 */
@Composable
fun FontButton(
    modifier: Modifier = Modifier,
    fontColor: Color,
    backColor: Color? = null,
    name: String,
    onButtonClicked: () -> Unit,
) {
    // RoundedCornerShape(12) means 12 percent of the shorter side, not 12dp.
    Button(
        onClick = onButtonClicked,
        modifier = modifier,
        shape = RoundedCornerShape(12),
        colors = ButtonDefaults.buttonColors(
            containerColor = backColor ?: fontColor,
            contentColor = if (backColor == null) Color.White else fontColor
        )
    ) { Text(text = name, fontSize = 16.sp) }
}
