/*
 * A full-screen box with a circular spinner centred in it, in the default colour or a given one.
 */
package ru.pelraro.authorizationsdk.ui.kit.progressbar

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import ru.pelraro.compose.theme.progressBarColor

/** A spinner centred over the whole screen. */
@Composable
fun AuthFlowProgressBar(color: Color = progressBarColor) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = color)
    }
}

/**
 * Always uses the default progressBarColor.
 */
@Composable
fun ProgressBar() = AuthFlowProgressBar()
