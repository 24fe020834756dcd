package ru.pelraro.analyzeDataFromLetters.presentation.viewModel

/**
 * What the agreement dialog shows: its texts and buttons, nothing while the answer is stored, or
 * that it is done.
 */
sealed interface AgreementState {
    data class Visible(
        val showImage: Boolean,
        val title: String,
        val description: String,
        val moreDetails: String,
        val openSettings: String,
        val positiveButton: String,
        val negativeButton: String,
        val firstButton: AgreementButton,
        val secondButton: AgreementButton
    ) : AgreementState {

        data class AgreementButton(val type: AgreementButtonType, val isVisible: Boolean)

        enum class AgreementButtonType { POSITIVE, NEGATIVE }
    }

    data object Hidden : AgreementState

    data object Dismissed : AgreementState
}
