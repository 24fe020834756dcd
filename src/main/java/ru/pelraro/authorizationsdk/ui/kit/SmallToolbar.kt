/*
 * The sign-in screens' top bar: a back icon and a title, with the screen's content below it.
 */
package ru.pelraro.authorizationsdk.ui.kit

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

/**
 * The icon and colours of the top bar. toolbarBackground also fills the area behind the content.
 */
class ToolbarConfig(
    @DrawableRes val navigationIcon: Int,
    val titleColor: Color,
    val navigationIconColor: Color,
    val toolbarBackground: Color,
)

/**
 * The opt-in is needed because TopAppBar is marked experimental in Material 3.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SmallToolbar(
    title: String,
    config: ToolbarConfig,
    onBackClick: () -> Unit,
    content: @Composable (PaddingValues) -> Unit,
) {
    /**
     * content receives the scaffold's padding and has to apply it, or it is drawn under the top
     * bar.
     */
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(title) },
                navigationIcon = {
                    IconButton(onClick = onBackClick) {
                        // The icon's tint comes from the navigationIconContentColor set below,
                        // which is config.navigationIconColor.
                        Icon(painterResource(config.navigationIcon), contentDescription = "back")
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = config.toolbarBackground,
                    titleContentColor = config.titleColor,
                    navigationIconContentColor = config.navigationIconColor
                )
            )
        },
        containerColor = config.toolbarBackground,
        content = content
    )
}
