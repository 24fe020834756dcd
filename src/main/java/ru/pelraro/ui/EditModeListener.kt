package ru.pelraro.ui

/** Told when the list enters or leaves the selection (edit) mode. */
interface EditModeListener {
    fun onEditModeChanged(isEditMode: Boolean)
}
