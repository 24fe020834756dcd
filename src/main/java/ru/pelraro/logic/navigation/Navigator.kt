package ru.pelraro.logic.navigation

import android.content.Intent
import android.net.Uri
import ru.pelraro.mailbox.cmd.ObservableFuture

/**
 * Finds what a link leads to: a web page opens in the browser, with the screen's extras.
 */
class Navigator {

    fun findPathFor(url: String): ObservableFuture<PendingAction> = ObservableFuture { scheduler, observer ->
        scheduler.execute {
            observer.onDone(PendingAction { activity, extras ->
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).putExtras(extras))
            })
        }
    }
}
