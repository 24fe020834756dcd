package ru.pelraro.logic.content

/** An item of a list with several kinds of rows; the kind picks the row's holder. */
interface HolderType {
    fun getHolderType(): EnumHolderType
}

enum class EnumHolderType {
    HEADER,
    FOLDER
}
