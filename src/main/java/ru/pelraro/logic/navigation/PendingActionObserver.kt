package ru.pelraro.logic.navigation

import ru.pelraro.logic.navigation.executor.ActivityContextExecutor
import ru.pelraro.mailbox.cmd.ObservableFuture

/** Hands the action that a navigation found to the screen's executor. */
class PendingActionObserver(private val executor: ActivityContextExecutor) : ObservableFuture.Observer<PendingAction> {
    override fun onDone(result: PendingAction) = executor.execute(result)
}
