package ru.pelraro.utils.prefs

/** Opens the encrypted preferences file. */
interface EncryptedSharedPreferencesProvider
