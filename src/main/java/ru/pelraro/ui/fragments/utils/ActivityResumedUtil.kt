package ru.pelraro.ui.fragments.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/** Runs an action only while the screen is resumed, so that no state change comes after it is saved. */
class ActivityResumedUtil private constructor(private val owner: LifecycleOwner) {

    private var action: () -> Unit = {}

    fun withAction(action: () -> Unit) = apply { this.action = action }

    fun perform() {
        if (owner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) action()
    }

    companion object {
        @JvmStatic
        fun forActivity(activity: LifecycleOwner) = ActivityResumedUtil(activity)
    }
}
