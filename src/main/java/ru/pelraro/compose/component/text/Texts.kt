/*
 * Form texts: section headers and a highlighted error line.
 */
package ru.pelraro.compose.component.text

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.pelraro.compose.theme.LocalCustomColors

/**
 * Medium-weight 15sp text in textPrimary, with 16dp padding at the sides and 12dp above and below.
 */
@Composable
fun HeaderText(text: String) {
    Text(
        text = text, color = LocalCustomColors.current.textPrimary, fontSize = 15.sp, fontWeight = FontWeight.Medium,
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp)
    )
}

/**
 * uppercase() does not depend on the locale. All styling comes from HeaderText.
 */
@Composable
fun HeaderTextAllCaps(text: String) = HeaderText(text.uppercase())

/**
 * 14sp text in textNegative, with the same 16dp side padding as the header but only 4dp above and
 * below.
 */
@Composable
fun ErrorHighlightText(text: String) {
    Text(
        text = text, color = LocalCustomColors.current.textNegative, fontSize = 14.sp,
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp)
    )
}
