package ru.pelraro.ui.fragments.settings.smartsort

/** The kinds of mail that smart sort gathers into one meta thread. */
enum class MetaThreadType {
    SOCIAL, NEWSLETTERS, TO_MYSELF
}
