package ru.pelraro.ui.fragments.adapter

/** A line between account menu sections, with no title. */
class EmptyOptionDivider
