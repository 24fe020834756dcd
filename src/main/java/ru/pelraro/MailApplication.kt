/*
 * The application: Hilt's singleton component lives here.
 */
package ru.pelraro

import android.app.Application
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp(Application::class)
open class MailApplication : Hilt_MailApplication()
