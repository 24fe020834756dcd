package ru.pelraro.ads.ui.snackbar.binder

import android.view.View
import ru.pelraro.ads.ui.folder.holders.MultiformatHolder

/**
 * Gives the snackbar ad view its content and joins the view to its ad.
 */
interface SnackbarViewBinder {
    fun isContentValid(): Boolean

    fun createContent(view: View): MultiformatHolder.Content

    fun bind(view: View, holder: MultiformatHolder)
}
