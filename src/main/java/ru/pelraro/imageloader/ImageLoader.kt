package ru.pelraro.imageloader

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import park.outlook.sign.`in`.client.R

/**
 * Loads the app's images.
 */
interface ImageLoader {

    /** Loads the image at the address into the callback, with the given options (placeholder...). */
    fun load(url: String?, callback: BaseBitmapDownloadedCallback, options: RequestOptions, context: Context?, listener: RequestListener<Bitmap>?)

    /** Loads a local image scaled to fit width x height into the callback. */
    fun loadBitmap(path: String, callback: BaseBitmapDownloadedCallback, width: Int, height: Int, context: Context?, listener: RequestListener<Bitmap>?)

    /** Loads this loader's own address (ImageLoaderRepository.getLoader) into the view. */
    fun load(imageView: ImageView, options: RequestOptions?, context: Context, listener: RequestListener<Bitmap>?)

    /** Loads this loader's avatar (ImageLoaderRepository.getImageLoader(email)) into the view; the plain avatar stands till then and when there is none. */
    fun loadAvatar(imageView: ImageView, name: String?, context: Context, listener: RequestListener<Bitmap>?) =
        load(imageView, RequestOptions.placeholderOf(R.drawable.avatar_conversation), context, listener)
}
