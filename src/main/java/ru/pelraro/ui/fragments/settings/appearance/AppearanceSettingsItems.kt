package ru.pelraro.ui.fragments.settings.appearance

/** The rows that the appearance settings can show. */
enum class AppearanceSettingsItems {
    DARK_THEME,
    AVATAR_IN_MESSAGE_LIST,
    MESSAGE_SNIPPETS,
    ADS_SUBSCRIPTIONS,
    ADS_ENABLED,
    THREADS_SCREEN,
    THREADS_CHECKBOX,
    SMART_SORT,
    PRIVACY,
    THEME_PICKER,
    PORTAL_MODE_TOGGLE,
    PORTAL_APPS_CHOOSER,
    PULSE_ON_EMPTY_STATE
}
