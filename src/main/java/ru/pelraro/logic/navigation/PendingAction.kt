package ru.pelraro.logic.navigation

import android.app.Activity
import android.os.Bundle

/** Something to do inside a screen, once the navigator found what a link leads to. */
fun interface PendingAction {
    fun perform(activity: Activity, extras: Bundle)
}
