package ru.pelraro.analyzeDataFromLetters.presentation.viewModel

/**
 * What the agreement dialog's links ask the screen to open.
 */
sealed interface AgreementEvent {
    data class OpenHelp(val url: String) : AgreementEvent
    data object OpenSettings : AgreementEvent
}
