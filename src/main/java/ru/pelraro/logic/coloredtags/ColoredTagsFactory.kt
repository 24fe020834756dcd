/*
 * Turns tag strings into styled Material chips. createChip maps the string to a Tag entry,
 * inflates the chip layout, then sets the close icon, text, colors and background, with colors
 * resolved as theme attributes against the chip's context. Unmatched strings fall back to UNKNOWN,
 * which shows the raw string in custom tag colors.
 */
package ru.pelraro.logic.coloredtags

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater

import androidx.compose.runtime.internal.StabilityInferred

import com.google.android.material.chip.Chip
import com.google.android.material.color.MaterialColors

import java.util.Collections
import java.util.Comparator

import ru.pelraro.mailapp.R

@StabilityInferred(parameters = 0)
class ColoredTagsFactory {

    /**
     * Each entry pairs a tag value with an optional string resource for its display name and two
     * theme attributes for text and background color.
     */
    enum class Tag(val value: String, val text: Int?,
                    val textColor: Int, val background: Int) {
        URGENT("tagged_urgent", R.string.colored_tag_urgent, park.outlook.sign.`in`.client.R.attr.mailAppColorTagUrgentText, park.outlook.sign.`in`.client.R.attr.mailAppColorTagUrgent),
        IMPORTANT("tagged_important", R.string.colored_tag_important, park.outlook.sign.`in`.client.R.attr.mailAppColorTagImportantText, park.outlook.sign.`in`.client.R.attr.mailAppColorTagImportant),
        NEEDS_REPLAY("tagged_needs_reply", R.string.colored_tag_needs_reply, park.outlook.sign.`in`.client.R.attr.mailAppColorTagNeedsReplyText, park.outlook.sign.`in`.client.R.attr.mailAppColorTagNeedsReply),
        DOCUMENTS("tagged_documents", R.string.colored_tag_documents, park.outlook.sign.`in`.client.R.attr.mailAppColorTagDocumentsText, park.outlook.sign.`in`.client.R.attr.mailAppColorTagDocuments),
        PERSONAL("tagged_personal", R.string.colored_tag_personal, park.outlook.sign.`in`.client.R.attr.mailAppColorTagPersonalText, park.outlook.sign.`in`.client.R.attr.mailAppColorTagPersonal),
        UNKNOWN("", null, park.outlook.sign.`in`.client.R.attr.mailAppColorTagCustomText, park.outlook.sign.`in`.client.R.attr.mailAppColorTagCustom);

        companion object {

            /**
             * Linear scan with case-sensitive equality; any unmatched string gives UNKNOWN.
             */
            fun fromValue(tag: String): Tag {
                return values().firstOrNull { it.value == tag } ?: UNKNOWN
            }

            /**
             * Sorts a fresh copy of all entries, UNKNOWN included; Collections.sort is stable, so
             * entries ranked equal keep their declaration order.
             */
            fun getSortedTags(customOrder: List<String>): List<Tag> {
                val tags = values().toMutableList()
                Collections.sort(tags, object : TagsComparator<Tag>(customOrder) {
                    override fun getTagValue(value: Tag): String = value.value
                })
                return tags
            }

            /**
             * One fewer than the number of entries, so 5 for the six declared here.
             */
            fun getVisibleTagCount(): Int {
                return values().size - 1
            }
        }
    }

    /**
     * Showing the close icon also drops the text end padding to zero. Predefined tags are
     * clickable only with the close icon; for UNKNOWN, clickability stays as the layout set it.
     */
    private fun applyCloseIconStyle(chip: Chip, withCloseIcon: Boolean, item: Tag) {
        if (withCloseIcon) {
            chip.isCloseIconVisible = true
            chip.textEndPadding = 0f
        }
        if (item != Tag.UNKNOWN) {
            chip.isClickable = withCloseIcon
        }
    }

    private fun applyBackgroundColor(chip: Chip, item: Tag) {
        val color = MaterialColors.getColor(chip, item.background)
        chip.chipBackgroundColor = ColorStateList.valueOf(color)
    }

    private fun applyTextColors(chip: Chip, item: Tag) {
        val color = MaterialColors.getColor(chip, item.textColor)
        chip.closeIconTint = ColorStateList.valueOf(color)
        chip.setTextColor(color)
    }

    private fun applyLabelText(chip: Chip, item: Tag, label: String) {
        // A predefined tag shows its localized name; UNKNOWN has no resource, so the raw label is
        // shown.
        val labelText = item.text?.let { chip.resources.getString(it) } ?: label
        chip.text = labelText
    }

    fun createChip(context: Context, label: String, withCloseIcon: Boolean = false): Chip {
        val item = Tag.fromValue(label)
        val view = LayoutInflater.from(context).inflate(R.layout.colored_tags_chip, null) as Chip
        // The raw label, not the localized text, is kept as the view tag.
        view.tag = label
        applyCloseIconStyle(view, withCloseIcon, item)
        applyLabelText(view, item, label)
        applyTextColors(view, item)
        applyBackgroundColor(view, item)
        return view
    }

    abstract class TagsComparator<T>(private val customOrders: List<String>): Comparator<T> {
        abstract fun getTagValue(value: T): String
        /**
         * Ranks each side by the index of its value in customOrders and returns as soon as both
         * are found. Example: with order [tagged_personal, tagged_urgent], URGENT against PERSONAL
         * gives 1 compared with 0, so 1. If either value is absent, or both sides share one value,
         * the result is 0.
         */
        override fun compare(lhs: T, rhs: T): Int {
            var order1 = -1
            var order2 = -1
            customOrders.forEachIndexed { index, s ->
                if (order1 == -1 && s == getTagValue(lhs)) {
                    order1 = index
                } else if (order2 == -1 && s == getTagValue(rhs)) {
                    order2 = index
                }
                if (order1 != -1 && order2 != -1) {
                    return order1.compareTo(order2)
                }
            }
            return 0
        }
    }
}
