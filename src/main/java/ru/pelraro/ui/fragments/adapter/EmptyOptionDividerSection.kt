/*
 * Puts one untitled divider row in the account menu; its view is inflated anew on each call and
 * shows no data.
 */
package ru.pelraro.ui.fragments.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ru.pelraro.mailapp.R

/** A line between account menu sections. */
class EmptyOptionDividerSection(private val context: Context, private val divider: EmptyOptionDivider) : OptionSection() {

    /**
     * Exactly one row, whose item is the divider.
     */
    override fun getCount(): Int = 1

    override fun getItem(position: Int): Any = divider

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        LayoutInflater.from(context).inflate(R.layout.empty_option_divider, parent, false)
}
