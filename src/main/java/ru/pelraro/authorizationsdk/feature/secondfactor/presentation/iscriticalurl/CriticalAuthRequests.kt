package ru.pelraro.authorizationsdk.feature.secondfactor.presentation.iscriticalurl

import android.net.Uri
import javax.inject.Inject
import ru.pelraro.android_utils.wrapper.Resources

/** Navigations of the second-factor page that end the step: a redirect carrying the sign-in code. */
internal class CriticalAuthRequests @Inject constructor(private val resources: Resources) {
    fun authCode(url: Uri): String? = url.getQueryParameter("code")
}
