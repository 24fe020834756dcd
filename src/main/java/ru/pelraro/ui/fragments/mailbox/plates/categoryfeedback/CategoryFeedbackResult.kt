package ru.pelraro.ui.fragments.mailbox.plates.categoryfeedback

import org.json.JSONArray

/** How sending the user's answer about a message's category ended. */
sealed interface CategoryFeedbackResult {
    data object Success : CategoryFeedbackResult
    data object Error : CategoryFeedbackResult
}

/** The array's entries as texts. */
fun JSONArray.jsonArrayToStrings(): List<String> = (0 until length()).map { getString(it) }
