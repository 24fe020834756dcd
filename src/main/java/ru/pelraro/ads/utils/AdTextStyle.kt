package ru.pelraro.ads.utils

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.core.widget.TextViewCompat
import ru.pelraro.ads.R

/**
 * Gives the texts of an ad view the ad text appearance.
 */
fun applyAdTextStyle(view: View) {
    when (view) {
        is TextView -> TextViewCompat.setTextAppearance(view, R.style.AdText)
        is ViewGroup -> view.children.forEach { applyAdTextStyle(it) }
    }
}
