package ru.pelraro.ads

/**
 * A place in the app where an ad may be shown.
 */
enum class AdPlace {
    SEND_MAIL,
    FOLDER_LIST
}
