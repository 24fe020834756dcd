/*
 * A one-pixel-high full-width divider line.
 */
package ru.pelraro.compose.component.divider

import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import ru.pelraro.compose.theme.LocalCustomColors

/**
 * The thickness is 1dp, so its height in pixels depends on screen density. The colour is the
 * theme's mailDivider.
 */
@Composable
fun Line1DpDivider() {
    HorizontalDivider(thickness = 1.dp, color = LocalCustomColors.current.mailDivider)
}
