package ru.pelraro.portal.kit.utils

import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.core.content.ContextCompat
import park.outlook.sign.`in`.client.R

/**
 * Dims the view between top (from its top edge) and bottom (from its bottom edge) with a scrim
 * drawn over its content; view.overlay.clear() removes it.
 */
fun View.addFadeOverlay(top: Int = 0, bottom: Int = 0) {
    val scrim = ColorDrawable(ContextCompat.getColor(context, R.color.fade_overlay))
    scrim.setBounds(0, top, width, height - bottom)
    overlay.add(scrim)
}
