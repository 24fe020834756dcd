/*
 * A titled row with two exclusive choices; the first is selected while enabledFirstChoice is true.
 */
package ru.pelraro.compose.component.choice

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.pelraro.compose.theme.LocalCustomColors

/**
 * Stateless: the caller keeps the selection and has to pass the new value back as
 * enabledFirstChoice before the radio buttons change.
 */
@Composable
fun ChoiceWithTitle(
    title: String,
    isError: Boolean,
    firstChoiceTitle: String,
    secondChoiceTitle: String,
    enabledFirstChoice: Boolean,
    onChoiceChange: (Boolean) -> Unit,
) {
    val colors = LocalCustomColors.current
    Row(modifier = Modifier.padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
        // isError only turns the title textNegative; the choice labels stay textPrimary.
        Text(text = title, color = if (isError) colors.textNegative else colors.textPrimary, modifier = Modifier.padding(end = 8.dp))
        // Pairs each label with the value it reports: true for the first choice and false for the
        // second, so exactly one of them is selected.
        listOf(true to firstChoiceTitle, false to secondChoiceTitle).forEach { (first, label) ->
            Row(
                modifier = Modifier.selectable(selected = enabledFirstChoice == first, onClick = { onChoiceChange(first) }),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The row and the radio button report the same value, so tapping the label or the
                // circle has the same effect. Tapping the choice that is already selected reports
                // its value again.
                RadioButton(selected = enabledFirstChoice == first, onClick = { onChoiceChange(first) })
                Text(text = label, color = colors.textPrimary)
            }
        }
    }
}
