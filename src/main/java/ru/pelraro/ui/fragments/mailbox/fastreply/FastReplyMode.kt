package ru.pelraro.ui.fragments.mailbox.fastreply

/** Where the fast reply panel is on, as the configuration's "fast_reply" says: nowhere, under a message, under a thread. */
enum class FastReplyMode {
    NONE,
    MAIL,
    THREAD,
}
