package ru.pelraro.bugreporter

import android.app.Activity
import android.content.Intent
import android.net.Uri

/** Sends a problem report, with the screen's picture, through the app that the user picks. */
object BugReporter {

    enum class UrlVariant { MAIN }

    @JvmStatic
    fun report(activity: Activity, authToken: String?, uri: Uri, variant: UrlVariant) {
        val send = Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(Intent.createChooser(send, null))
    }
}
