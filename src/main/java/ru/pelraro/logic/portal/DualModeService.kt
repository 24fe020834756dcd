package ru.pelraro.logic.portal

/** The services that run either inside the mail app or as apps of the portal. */
enum class DualModeService {
    ADDRESS_BOOK, VIDEOCALLS
}
