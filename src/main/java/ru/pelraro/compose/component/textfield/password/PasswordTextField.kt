/*
 * A masked password field with an optional error line under it.
 */
package ru.pelraro.compose.component.textfield.password

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation

/**
 * The caller holds the value: each edit goes to onValueChange unmasked, and the field shows only
 * what comes back. backgroundColor fills the container both when focused and when not, so focus
 * does not change it.
 */
@Composable
fun PasswordTextField(
    value: String,
    onValueChange: (String) -> Unit,
    errorText: String? = null,
    onFocus: (Boolean) -> Unit = {},
    backgroundColor: Color = Color.Transparent,
    label: @Composable () -> Unit = { Text("Password") },
    placeholder: @Composable () -> Unit = {},
    trailingIcon: @Composable () -> Unit = {},
) {
    // A non-null errorText turns on the error state and also shows as the supporting line; null
    // leaves no supporting slot. The dots come from the visual transformation alone, drawn over
    // the plain value.
    TextField(
        value = value,
        onValueChange = onValueChange,
        label = label,
        placeholder = placeholder,
        trailingIcon = trailingIcon,
        isError = errorText != null,
        supportingText = errorText?.let { { Text(it) } },
        singleLine = true,
        visualTransformation = PasswordVisualTransformation(),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
        colors = TextFieldDefaults.colors(focusedContainerColor = backgroundColor, unfocusedContainerColor = backgroundColor),
        modifier = Modifier.fillMaxWidth().onFocusChanged { onFocus(it.isFocused) }
    )
}
