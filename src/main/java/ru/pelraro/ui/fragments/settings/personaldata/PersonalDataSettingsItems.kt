package ru.pelraro.ui.fragments.settings.personaldata

/** The rows that the personal data settings can show. */
enum class PersonalDataSettingsItems {
    VK_CONNECT,
    NAME_AND_AVATAR,
    SIGNATURE,
    PHONE_SETTINGS,
    SECURITY,
    DELETE_ACCOUNT
}
