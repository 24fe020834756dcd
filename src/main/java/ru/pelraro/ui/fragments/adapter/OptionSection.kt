package ru.pelraro.ui.fragments.adapter

/** A section of the account menu. */
abstract class OptionSection : FolderListSection()
