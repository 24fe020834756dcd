package ru.pelraro.ui.backdrop

/**
 * The value between from and to at position, where start gives from and end gives to; positions
 * outside [start, end] are clamped. For example interpolate(1f, 0f, 0f, 0.95f, 0.5f) is about 0.47.
 */
fun interpolate(from: Float, to: Float, start: Float, end: Float, position: Float): Float {
    val fraction = ((position - start) / (end - start)).coerceIn(0f, 1f)
    return from + (to - from) * fraction
}
