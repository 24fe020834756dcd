package ru.pelraro.ui.fragments.mailbox.newactions.model

/** What an entry of the new-actions menu starts. */
enum class ActionType {
    CREATE_EMAIL,
    DICTATE_EMAIL,
    CREATE_CALL,
    CREATE_EVENT,
    CREATE_TASK,
    TO_MYSELF,
    CREATE_NOTE,
}
