package ru.pelraro.logic.navigation

import android.content.Intent
import android.net.Uri
import ru.pelraro.mailbox.cmd.ObservableFuture
import java.util.concurrent.FutureTask

/**
 * Finds what a link leads to: a web page opens in the browser, with the screen's extras.
 */
class Navigator {

    fun findPathFor(url: String): ObservableFuture<PendingAction> = Path {
        PendingAction { activity, extras ->
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).putExtras(extras))
        }
    }.apply { run() }

    private class Path(find: () -> PendingAction) : FutureTask<PendingAction>(find), ObservableFuture<PendingAction>
}
