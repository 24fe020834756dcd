package ru.pelraro.logic.navigation.executor

import android.app.Activity
import android.os.Bundle
import ru.pelraro.logic.navigation.PendingAction

/** Runs pending actions in a screen, with the extras that the screen puts in for them. */
class ActivityContextExecutor(private val activity: Activity) {

    private val extras = Bundle()

    fun getExtras(): Bundle = extras

    fun execute(action: PendingAction) {
        if (!activity.isFinishing) action.perform(activity, extras)
    }
}
