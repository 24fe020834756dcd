/*
 * Shows one explanatory step: a top bar with a back icon and the title, then the text and a
 * full-width action button below it. The system back gesture and the toolbar's back icon both call
 * onBackClick.
 */
package ru.pelraro.authorizationsdk.ui.kit

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.pelraro.authorizationsdk.R
import ru.pelraro.compose.component.button.MailSansDispButton
import ru.pelraro.compose.theme.LocalCustomColors

/** A step that only explains something and offers one action, with back to leave. */
@Composable
fun InfoScreen(title: String, text: String, actionText: String, onAction: () -> Unit, onBackClick: () -> Unit) {
    // Catches the system back press while this screen is composed and sends it to the same
    // callback as the toolbar icon.
    BackHandler { onBackClick() }
    val colors = LocalCustomColors.current
    SmallToolbar(title, ToolbarConfig(R.drawable.ic_left, colors.textPrimary, colors.textPrimary, colors.bgColor), onBackClick) {
        // it is the scaffold's inner padding, which keeps the content below the top bar; a further
        // 16dp is added on every side.
        Column(modifier = Modifier.padding(it).padding(16.dp)) {
            Text(text = text, color = colors.textPrimary)
            // The button takes the full width and sits 24dp below the text; tapping it only calls
            // onAction.
            MailSansDispButton(modifier = Modifier.fillMaxWidth().padding(top = 24.dp), text = actionText, onClick = onAction)
        }
    }
}
