/*
 * Turns what a finished screen reported (its route and a Bundle holding its result) into that
 * screen, as kept by ScreensUtil, with the result set.
 */
package ru.pelraro.authorizationsdk.feature.authactivity.mapper

import android.os.Bundle
import androidx.core.os.bundleOf
import java.io.Serializable
import ru.pelraro.authorizationsdk.feature.authactivity.screens.Screen
import ru.pelraro.authorizationsdk.feature.authactivity.screens.ScreensUtil

object MainResultMapper {
    const val KEY_RESULT = "RESULT"

    fun resultBundle(result: Serializable): Bundle = bundleOf(KEY_RESULT to result)

    @Suppress("DEPRECATION")
    fun mapResult(key: String, resBundle: Bundle?, screensUtil: ScreensUtil): Screen {
        val screen = screensUtil.state.screens.values.lastOrNull { it.route == key }
            ?: throw IllegalStateException("No screen $key was shown")
        screen.rawResult = resBundle?.getSerializable(KEY_RESULT)
        return screen
    }
}
