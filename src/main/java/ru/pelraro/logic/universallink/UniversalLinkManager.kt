package ru.pelraro.logic.universallink

/** The app's universal (https) links, as the sign-in deeplinks' view model holds them. */
class UniversalLinkManager
