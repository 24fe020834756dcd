package ru.pelraro.ui.fragments.mailbox

import ru.pelraro.ui.fragments.adapter.FolderListSection

/** Shows, hides, adds and removes the sections of a sectioned list. */
interface SectionHolder {
    fun showSection(section: FolderListSection, withAnimation: Boolean = false)

    fun hideSection(section: FolderListSection, withAnimation: Boolean = false)

    fun removeSections(sections: List<FolderListSection>)

    /** Adds the section at the end; the list is shown again when refresh is asked. */
    fun appendSection(section: FolderListSection, refresh: Boolean)

    fun insertSection(section: FolderListSection)
}
