package ru.pelraro.newUserAgreement.domain.model

/**
 * Whether the user has been told of the new user agreement.
 */
enum class NewUserAgreementResult {
    NotNotified, Notified
}
