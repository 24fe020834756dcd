/*
 * Makes a column scroll vertically and draws a thin scrollbar thumb at its right edge.
 */
package ru.pelraro.compose.component.util.scrollbar

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

class ScrollBarConfig(val backgroundActive: Color, val padding: PaddingValues = PaddingValues(4.dp))

/**
 * The drawing sits outside verticalScroll, so size is the visible area and the thumb is not
 * carried along with the content.
 */
fun Modifier.scrollbar(state: ScrollState, config: ScrollBarConfig): Modifier = drawWithContent {
    drawContent()
    /**
     * maxValue is 0 when the content fits, and Int.MAX_VALUE before the scroll has been measured;
     * neither case draws a thumb.
     */
    if (state.maxValue > 0 && state.maxValue < Int.MAX_VALUE) {
        val width = 4.dp.toPx()
        val top = config.padding.calculateTopPadding().toPx()
        val track = size.height - top - config.padding.calculateBottomPadding().toPx()
        // The thumb's share of the track equals the visible share of the content: a 1000px view
        // with maxValue 1000 and no padding gets a 500px thumb, which at value 500 sits at y = 500
        // × 500 / 1000 = 250.
        val thumb = track * size.height / (size.height + state.maxValue)
        val y = top + (track - thumb) * state.value / state.maxValue
        // The right padding is taken as for left-to-right, so the thumb stays at the right edge in
        // either direction.
        val x = size.width - width - config.padding.calculateRightPadding(LayoutDirection.Ltr).toPx()
        drawRect(config.backgroundActive, Offset(x, y), Size(width, thumb))
    }
}.verticalScroll(state)
