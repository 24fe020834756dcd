package ru.pelraro.registration.ui

import android.view.View
import android.widget.Button

import ru.pelraro.ui.utils.AccessibilityUtils

/** Makes the registration screens' custom buttons read as buttons by accessibility services. */
class RegistrationAccessibilityDelegate {

    fun setupBindButton(view: View) {
        AccessibilityUtils.setAccessibilityClassName(view, Button::class.java)
    }
}
