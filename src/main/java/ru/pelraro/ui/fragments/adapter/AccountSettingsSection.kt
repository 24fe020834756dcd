/*
 * Shows a list of account menu rows as one section view. getSectionView inflates the section
 * layout and sets the divider and the top and bottom spacers from overridable hooks. It then adds
 * one row per option through the inherited addRows, which calls getView for each option. Each row
 * is inflated fresh, without convertView, and tapping it runs the option's action.
 */
package ru.pelraro.ui.fragments.adapter

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import ru.pelraro.mailapp.R
import ru.pelraro.ui.fragments.adapter.OptionsAdapter.OptionItemInfo

/**
 * A section of account menu rows under a divider, with some room above and below; a tap on a row
 * runs its action.
 */
open class AccountSettingsSection(private val context: Context, private var options: List<OptionItemInfo>) : OptionSection() {

    constructor(context: Context, optionInfo: OptionItemInfo) : this(context, listOf(optionInfo))

    /**
     * False when the section is hidden or has no options.
     */
    fun hasVisibleOptions(): Boolean = isVisible && options.isNotEmpty()

    fun updateOptions(options: List<OptionItemInfo>) {
        this.options = options
        // Rows already added to a section view stay as they are; new rows appear only when
        // getSectionView runs again.
        notifyDataSetChanged()
    }

    protected fun getInflaterContext(): Context = context

    protected open fun getTopVisibility(): Int = View.VISIBLE

    protected open fun getBottomVisibility(): Int = View.VISIBLE

    protected open fun shouldShowDivider(): Boolean = true

    override fun getCount(): Int = options.size

    override fun getItem(position: Int): Any = options[position]

    override fun getSectionView(parent: ViewGroup): View {
        val view = LayoutInflater.from(context).inflate(R.layout.account_settings_section, parent, false)
        // GONE removes the divider's space, where INVISIBLE would keep it.
        view.findViewById<View>(R.id.account_settings_divider).visibility = if (shouldShowDivider()) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.account_settings_top).visibility = getTopVisibility()
        view.findViewById<View>(R.id.account_settings_bottom).visibility = getBottomVisibility()
        addRows(view.findViewById(R.id.account_settings_options))
        return view
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val option = options[position]
        val view = LayoutInflater.from(context).inflate(R.layout.account_settings_option, parent, false)
        view.findViewById<TextView>(R.id.text).text = option.text
        view.findViewById<TextView>(R.id.description).apply {
            text = option.description
            // Only a null description is hidden; an empty string still takes its line.
            visibility = if (option.description == null) View.GONE else View.VISIBLE
        }
        view.findViewById<ImageView>(R.id.left_icon).apply {
            setImageResource(option.iconRes)
            // An attribute of 0 means none, so the icon keeps its own colour and background.
            if (option.iconColorAttr != 0) setColorFilter(themeColor(option.iconColorAttr))
            if (option.iconBackgroundAttr != 0) setBackgroundColor(themeColor(option.iconBackgroundAttr))
        }
        // A highlight needs both the flag and a non-zero attribute.
        if (option.isHighlighted && option.highlightAttr != 0) view.setBackgroundColor(themeColor(option.highlightAttr))
        view.setOnClickListener { option.action.run() }
        return view
    }

    /**
     * Resolves the attribute through any references and returns the raw data as a colour; an
     * attribute the theme lacks leaves data at 0, which is transparent.
     */
    private fun themeColor(attr: Int): Int = TypedValue().also { context.theme.resolveAttribute(attr, it, true) }.data
}
