package ru.pelraro.ui.fragments.adapter

/** The title over a group of account menu sections. */
class OptionDivider(val title: String)
