package ru.pelraro.notes.api.navigation

/** The notes, when the portal has them installed. */
interface NotesFeature
