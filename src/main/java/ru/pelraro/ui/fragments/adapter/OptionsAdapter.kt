/*
 * Adds the section-holder calls to the account menu's sectioned list. Show and hide flip a
 * section's isVisible and refresh, so a hidden section stays in the list but draws as an empty
 * view. Removal drops the sections and refreshes. Append refreshes only if asked, and insert never
 * does. The withAnimation flags are accepted but drive nothing here.
 */
package ru.pelraro.ui.fragments.adapter

import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import ru.pelraro.ui.fragments.mailbox.SectionHolder

/**
 * The account menu: its sections, which it shows, hides, adds and removes as asked.
 */
class OptionsAdapter : SectionedListAdapter(), SectionHolder {

    override fun showSection(section: FolderListSection, withAnimation: Boolean) {
        section.isVisible = true
        notifyDataSetChanged()
    }

    override fun hideSection(section: FolderListSection, withAnimation: Boolean) {
        section.isVisible = false
        notifyDataSetChanged()
    }

    override fun removeSections(sections: List<FolderListSection>) {
        remove(sections)
        notifyDataSetChanged()
    }

    /**
     * refresh decides whether the list is told to redraw.
     */
    override fun appendSection(section: FolderListSection, refresh: Boolean) = add(section, refresh)

    /**
     * Appends at the end like appendSection, with no refresh, so the section shows only after the
     * next notifyDataSetChanged.
     */
    override fun insertSection(section: FolderListSection) = add(section, false)

    /**
     * One row of the menu: its action, icon (tinted with a theme colour on a theme background),
     * title and description; a highlighted row has a background of its own.
     */
    class OptionItemInfo(
        val action: Runnable,
        @DrawableRes val iconRes: Int,
        @AttrRes val iconColorAttr: Int,
        @AttrRes val iconBackgroundAttr: Int,
        val text: String,
        val description: String?,
        val counter: Int,
        val isHighlighted: Boolean,
        @DrawableRes val badgeRes: Int,
        @AttrRes val highlightAttr: Int
    ) {
        // No tint and no icon background: the row view skips attributes of 0.
        constructor(action: Runnable, iconRes: Int, text: String) : this(action, iconRes, 0, 0, text)

        constructor(action: Runnable, iconRes: Int, iconColorAttr: Int, iconBackgroundAttr: Int, text: String) :
            this(action, iconRes, iconColorAttr, iconBackgroundAttr, text, null)

        // Counter 0, not highlighted, no badge and no highlight attribute.
        constructor(action: Runnable, iconRes: Int, iconColorAttr: Int, iconBackgroundAttr: Int, text: String, description: String?) :
            this(action, iconRes, iconColorAttr, iconBackgroundAttr, text, description, 0, false, 0, 0)

        // Takes highlightAttr but no badge and passes 0 for badgeRes; the primary constructor puts
        // badgeRes before highlightAttr.
        constructor(
            action: Runnable, iconRes: Int, iconColorAttr: Int, iconBackgroundAttr: Int, text: String, description: String?,
            counter: Int, isHighlighted: Boolean, highlightAttr: Int
        ) : this(action, iconRes, iconColorAttr, iconBackgroundAttr, text, description, counter, isHighlighted, 0, highlightAttr)
    }
}
