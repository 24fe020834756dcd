package ru.pelraro.auth.consumer

/** Where the restoring of an account's sign-in stands. */
enum class RestoreAuthState {
    NONE, IN_PROGRESS, RESTORED, CANCELED
}
