package ru.pelraro.ui.fragments.tutorial

import android.animation.Animator
import androidx.core.animation.doOnEnd

/** Runs the action when the animator ends (also after a cancel). */
fun Animator.doOnAnimationEnd(action: () -> Unit) {
    doOnEnd { action() }
}
