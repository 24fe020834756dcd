/*
 * Binds a section header label whose styling depends on the inherited nesting level. At level 0
 * the divider is removed, the text is set to 16 sp, and row clicks reach a HeaderClickListener. At
 * deeper levels the layout's original text size is restored. The divider is shown, or only made
 * invisible so its space is kept, according to showDivider.
 */
package ru.pelraro.ui.fragments.adapter.folders.holders

import android.util.TypedValue
import android.view.View

import park.outlook.sign.`in`.client.R

import ru.pelraro.logic.content.EnumHolderType
import ru.pelraro.logic.content.HolderType
import ru.pelraro.ui.fragments.adapter.folders.base.BaseHolder
import ru.pelraro.uikit.view.FontTextView

class HeaderHolder(
    view: View,
    private val showDivider: Boolean = false
) : BaseHolder<HeaderHolder.HeaderItem>(view) {

    private val headerText: FontTextView = itemView.findViewById(R.id.header_text)!!
    private val divider: View = itemView.findViewById(R.id.folder_header_divider)!!
    /**
     * Captured in pixels at construction, before any bind, so a recycled holder can undo an
     * earlier 16 sp override.
     */
    private val layoutTextSize: Float = headerText.textSize

    interface HeaderClickListener : BaseHolder.HolderListener {
        fun onHeaderClick()
    }

    data class HeaderItem(val label: String) : HolderType {

        override fun getHolderType(): EnumHolderType = EnumHolderType.HEADER

    }

    override fun bind(item: HeaderItem) {
        headerText.text = item.label

        when (level) {
            0 -> {
                divider.visibility = View.GONE
                // The one-argument setTextSize uses sp units.
                headerText.textSize = 16f
            }
            else -> {
                divider.visibility = if (showDivider) View.VISIBLE else View.INVISIBLE
                headerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutTextSize)
            }
        }

        itemView.setOnClickListener {
            // level is read when the click happens, not when the listener is set.
            if (level == 0) {
                listener<HeaderClickListener>()?.onHeaderClick()
            }
        }
    }

}
