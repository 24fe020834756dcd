package ru.pelraro.utils

import android.content.Context
import androidx.annotation.AttrRes
import androidx.core.graphics.ColorUtils
import com.google.android.material.color.MaterialColors
import ru.pelraro.ui.backdrop.interpolate

/**
 * The colour between from and to at position, where start gives from and end gives to (each
 * channel, alpha too, blended linearly; positions outside are clamped).
 */
fun interpolateColor(from: Int, to: Int, start: Float, end: Float, position: Float): Int =
    ColorUtils.blendARGB(from, to, interpolate(0f, 1f, start, end, position))

/** The colour that the context's theme gives the attribute. */
fun getColorFromAttr(context: Context, @AttrRes attr: Int): Int = MaterialColors.getColor(context, attr, 0)
