package ru.pelraro.util

import android.content.Context
import android.content.res.Configuration

/**
 * The app's dark theme.
 */
class DarkThemeUtils {
    companion object {
        /** Whether the context shows the night (dark) resources. */
        @JvmStatic
        fun isDarkThemeActive(context: Context): Boolean =
            context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
    }
}
