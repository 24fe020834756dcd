package ru.pelraro.ui.quickactions

import android.content.Context
import ru.pelraro.config.ConfigurationRepository

/** The swipe action that a message gets until the user picks one. */
class QuickActionOptionProvider(private val context: Context) {

    fun getDefaultOption(): String =
        if (ConfigurationRepository.from(context).getConfiguration().isArchiveActionEnabled()) "archive" else "delete"
}
