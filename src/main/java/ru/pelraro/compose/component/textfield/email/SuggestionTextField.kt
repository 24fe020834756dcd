/*
 * An email field that offers the known mail domains as completions of what was typed before "@".
 */
package ru.pelraro.compose.component.textfield.email

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import ru.pelraro.compose.theme.LocalCustomColors

/**
 * The domains are used as given and in this order, so completions come out in the same order.
 */
class EmailSuggestions(val domains: List<String>) {
    /** Completions of a partly typed address: "ann@ma" gives "ann@mail.example" for that domain. */
    fun complete(text: String): List<String> {
        // Without an '@', the name is the whole text and the typed domain is empty, so every
        // domain would come back; the field below calls this only once '@' is in the text.
        if (text.isEmpty()) return emptyList()
        val name = text.substringBefore('@')
        val typedDomain = text.substringAfter('@', "")
        return domains.filter { it.startsWith(typedDomain) && it != typedDomain }.map { "$name@$it" }
    }
}

@Composable
fun SuggestionTextField(
    text: String,
    suggestions: EmailSuggestions,
    onTextChange: (String) -> Unit,
    onFocus: (Boolean) -> Unit,
    maxLength: Int,
    imeAction: ImeAction,
    onImeAction: () -> Unit,
    onSuggestionSelected: () -> Unit,
) {
    Column {
        // The value is cut to maxLength before it reaches onTextChange, so a longer paste keeps
        // its first maxLength characters. The caller holds the text and must pass it back in.
        // Every IME action goes to onImeAction.
        TextField(
            value = text,
            onValueChange = { onTextChange(it.take(maxLength)) },
            label = { Text("Email") },
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = imeAction),
            keyboardActions = KeyboardActions(onAny = { onImeAction() }),
            modifier = Modifier.fillMaxWidth().onFocusChanged { onFocus(it.isFocused) }
        )
        if (text.contains('@')) {
            // At most the first three completions show. A tap puts the completion in place of the
            // whole text, then calls onSuggestionSelected.
            suggestions.complete(text).take(3).forEach { suggestion ->
                Text(
                    text = suggestion, color = LocalCustomColors.current.textSecondary,
                    modifier = Modifier.fillMaxWidth().clickable { onTextChange(suggestion); onSuggestionSelected() }
                        .padding(horizontal = 16.dp, vertical = 8.dp)
                )
            }
        }
    }
}
