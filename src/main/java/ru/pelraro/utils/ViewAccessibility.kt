package ru.pelraro.utils

import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

/**
 * Gives the view a delegate that lets the block fill its node info (after the view's own), each
 * time that a screen reader asks for it.
 */
fun View.setupAccessibilityDelegate(
    onInitializeAccessibilityNodeInfo: (host: View?, info: AccessibilityNodeInfoCompat?) -> Unit
) {
    ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
        override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            onInitializeAccessibilityNodeInfo(host, info)
        }
    })
}

/** The first limit characters; an empty text for none. */
fun String?.truncate(limit: Int): String = this?.take(limit) ?: ""
