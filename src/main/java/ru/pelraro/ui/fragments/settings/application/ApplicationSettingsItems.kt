package ru.pelraro.ui.fragments.settings.application

/** The rows of the application settings, in screen order. */
enum class ApplicationSettingsItems {
    QUICK_ACTION,
    NOTIFICATIONS,
    PRECACHE,
    SHOW_IMAGES,
    OPEN_LINKS_IN_BROWSER,
    SCREEN_ROTATION,
    PIN,
    SOUND,
    CONTACT_BACKUP,
    CALLER_IDENTIFICATION,
    INSTALL_SSL_CERTIFICATE
}
