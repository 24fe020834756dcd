package ru.pelraro.imageloader

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import ru.pelraro.mailbox.cmd.server.NetworkCommand

/**
 * Hands out the app's image loaders (over Glide); one per application, found through Locator.
 */
class ImageLoaderRepository(private val context: Context) {

    fun getImageLoader(): ImageLoader = GlideLoader(null)

    /** A loader of one address, e.g. an account's avatar. */
    fun getLoader(url: String?): ImageLoader = GlideLoader(url)

    /** A loader of the avatar that the mail server keeps for the address. */
    fun getImageLoader(email: String?): ImageLoader = GlideLoader(NetworkCommand.getServerUrlBuilder(context)
        .appendEncodedPath("api/v1/avatar").appendQueryParameter("email", email).build().toString())

    private inner class GlideLoader(private val url: String?) : ImageLoader {

        private fun glide(context: Context?) = Glide.with(context ?: this@ImageLoaderRepository.context)

        override fun load(url: String?, callback: BaseBitmapDownloadedCallback, options: RequestOptions, context: Context?, listener: RequestListener<Bitmap>?) {
            glide(context).asBitmap().load(url).apply(options).listener(listener).into(callback)
        }

        override fun loadBitmap(path: String, callback: BaseBitmapDownloadedCallback, width: Int, height: Int, context: Context?, listener: RequestListener<Bitmap>?) {
            glide(context).asBitmap().load(path).override(width, height).listener(listener).into(callback)
        }

        override fun load(imageView: ImageView, options: RequestOptions?, context: Context, listener: RequestListener<Bitmap>?) {
            glide(context).asBitmap().load(url).apply(options ?: RequestOptions()).listener(listener).into(imageView)
        }
    }
}
