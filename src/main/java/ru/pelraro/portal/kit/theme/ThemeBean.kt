package ru.pelraro.portal.kit.theme

import android.graphics.drawable.Drawable

/**
 * A theme of the main screen: the default look, or a custom one with a background picture.
 */
abstract class ThemeBean {
    abstract fun getBackground(): Drawable?
}

object DefaultTheme : ThemeBean() {
    override fun getBackground(): Drawable? = null
}

class CustomTheme(private val background: Drawable) : ThemeBean() {
    override fun getBackground(): Drawable = background
}
