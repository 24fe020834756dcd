package ru.pelraro.portal.kit.theme

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import park.outlook.sign.`in`.client.R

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

/**
 * The themes that the user picks from (the array theme_values), by the name that the account
 * stores: the custom one over its background, else the default look.
 */
object Themes {
    @JvmStatic
    fun of(context: Context, name: String?): ThemeBean =
        if (name == "custom") CustomTheme(ColorDrawable(ContextCompat.getColor(context, R.color.theme_custom_background))) else DefaultTheme
}
