package ru.pelraro.ui.fragments.mailbox

import ru.pelraro.logic.content.SimpleAccessor

/** A screen whose interactors reach the data through its accessor, which reports access errors. */
interface AccessorHolder {
    fun getInteractorAccessor(): SimpleAccessor
}
