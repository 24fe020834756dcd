/*
 * Hands each result a screen's view model emits to the flow, under the screen's route.
 */
package ru.pelraro.authorizationsdk.navigation

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import java.io.Serializable
import kotlinx.coroutines.flow.Flow
import ru.pelraro.authorizationsdk.feature.authactivity.mapper.MainResultMapper
import ru.pelraro.authorizationsdk.feature.authactivity.screens.Screen

@Composable
internal fun <T : Serializable> ScreenResults(
    screen: Class<out Screen>,
    results: Flow<T>,
    onResult: (String, Bundle?) -> Unit,
) {
    LaunchedEffect(results) {
        results.collect { onResult(screen.simpleName, MainResultMapper.resultBundle(it)) }
    }
}
