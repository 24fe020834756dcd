/*
 * Sealed event type whose only case, OpenDetails, carries a url.
 */
package ru.pelraro.newUserAgreement.presentation.viewModel

internal sealed interface NewUserAgreementEvent {
    data class OpenDetails(val url: String) : NewUserAgreementEvent
}
