/*
 * Shows a group title as a single row in the account menu. The divider layout is inflated on each
 * call, and the divider's title is written into it.
 */
package ru.pelraro.ui.fragments.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import ru.pelraro.mailapp.R

/** The titled divider of a group of account menu sections. */
class OptionDividerSection(private val context: Context, private val divider: OptionDivider) : OptionSection() {

    /**
     * Exactly one row, whose item is the divider.
     */
    override fun getCount(): Int = 1

    override fun getItem(position: Int): Any = divider

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        LayoutInflater.from(context).inflate(R.layout.option_divider, parent, false).apply {
            findViewById<TextView>(R.id.text).text = divider.title
        }
}
