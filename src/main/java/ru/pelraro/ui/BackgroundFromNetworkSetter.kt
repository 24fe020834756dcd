package ru.pelraro.ui

import android.content.Context
import android.widget.ImageView
import androidx.annotation.ColorRes
import com.bumptech.glide.Glide
import ru.pelraro.config.ConfigurationRepository

/**
 * Puts the sign-in screens' background picture into a view: the placeholder colour at once, then
 * the picture that the configuration names (login_background_url), when it names one.
 */
class BackgroundFromNetworkSetter private constructor(
    private val context: Context,
    private val imageView: ImageView,
    @ColorRes private val placeholderRes: Int,
) {

    fun setBackground() {
        imageView.setBackgroundResource(placeholderRes)
        backgroundUrl(context)?.let { Glide.with(context).load(it).into(imageView) }
    }

    companion object {

        /** Starts fetching the picture ahead of the screen that shows it. */
        @JvmStatic
        fun prepare(context: Context) {
            backgroundUrl(context)?.let { Glide.with(context.applicationContext).load(it).preload() }
        }

        @JvmStatic
        fun create(context: Context, imageView: ImageView, @ColorRes placeholderRes: Int) =
            BackgroundFromNetworkSetter(context, imageView, placeholderRes)

        private fun backgroundUrl(context: Context): String? =
            ConfigurationRepository.from(context).configuration.loginBackgroundUrl.takeIf { it.isNotEmpty() }
    }
}
