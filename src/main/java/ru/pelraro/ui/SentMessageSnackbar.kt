package ru.pelraro.ui

import android.content.Context
import android.os.Handler
import android.os.Looper
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import park.outlook.sign.`in`.client.R
import ru.pelraro.ads.ui.snackbar.AdSnackbarBinder
import ru.pelraro.portal.app.adapter.di.Portal

/**
 * The snackbar that tells, on the screen in front, that a message has been sent, with the ad of
 * the send-mail place below its text when one has loaded (a composer starts loading it).
 */
object SentMessageSnackbar {

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface Ads {
        fun adSnackbarBinder(): AdSnackbarBinder
    }

    @JvmStatic
    fun adSnackbarBinder(context: Context): AdSnackbarBinder =
        EntryPointAccessors.fromApplication(context.applicationContext, Ads::class.java).adSnackbarBinder()

    @JvmStatic
    fun show(context: Context) {
        Handler(Looper.getMainLooper()).post {
            Portal.snackbarHolder().showSnackbar(context.getString(R.string.message_sent)) { inflater ->
                adSnackbarBinder(context).createView(inflater)
            }
        }
    }
}
