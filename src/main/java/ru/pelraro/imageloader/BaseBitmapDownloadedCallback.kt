package ru.pelraro.imageloader

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Shows a loaded image in its view; the placeholder and the error image of the request while
 * there is none.
 */
open class BaseBitmapDownloadedCallback(imageView: ImageView) : CustomViewTarget<ImageView, Bitmap>(imageView) {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        view.setImageBitmap(resource)
    }

    override fun onResourceLoading(placeholder: Drawable?) {
        placeholder?.let { view.setImageDrawable(it) }
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        errorDrawable?.let { view.setImageDrawable(it) }
    }

    override fun onResourceCleared(placeholder: Drawable?) {
        view.setImageDrawable(placeholder)
    }
}
