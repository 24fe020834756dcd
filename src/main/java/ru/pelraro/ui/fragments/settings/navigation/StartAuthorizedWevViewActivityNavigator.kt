package ru.pelraro.ui.fragments.settings.navigation

import android.app.Activity
import android.content.Intent
import android.net.Uri

/**
 * Opens a page of the mail service for the signed-in user (in the browser, where the user's
 * session is) and runs onOpened.
 */
class StartAuthorizedWevViewActivityNavigator(
    private val activity: Activity,
    private val url: String,
    private val withToolbar: Boolean,
    private val onOpened: () -> Unit
) {
    fun navigate() {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        onOpened()
    }
}
