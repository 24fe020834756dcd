package ru.pelraro.registration.request

import java.io.Serializable

/** What a social sign-in tells of its user, for the registration form to show. */
class SocialAuthKnownFields(val fieldValues: KnownFieldValues) : Serializable {

    /** Gender is "m", "f" or "w"; the birthday's month counts from 1. */
    class KnownFieldValues @JvmOverloads constructor(
        val firstName: String? = null,
        val lastName: String? = null,
        val gender: String? = null,
        val birthday: Birthday = Birthday(0, 0, 0),
        val login: String? = null,
        val domain: String? = null,
    ) : Serializable

    class Birthday(val year: Int, val month: Int, val day: Int) : Serializable
}
