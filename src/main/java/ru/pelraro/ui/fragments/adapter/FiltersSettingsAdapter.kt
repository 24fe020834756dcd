/*
 * Lists an account's mail filters as rows showing the sender, the target folder and an on/off
 * switch. Filters and folders are replaced whole through their setters, and each setter refreshes
 * the list. The item and switch listeners are attached when a row is bound, so setting them later
 * affects only rows bound afterwards. Listeners find the tapped filter from the tag of the view
 * they receive.
 */
package ru.pelraro.ui.fragments.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CompoundButton
import android.widget.TextView
import ru.pelraro.data.entities.Filter
import ru.pelraro.data.entities.MailBoxFolder
import ru.pelraro.mailapp.R

/**
 * The rows of an account's mail filters: the sender whose mail a filter moves, the folder that it moves mail to,
 * and its switch. Each row, its info part and its switch carry the filter as their tag.
 */
class FiltersSettingsAdapter(private val activity: Activity?) : BaseAdapter() {

    private var filters: List<Filter> = emptyList()
    private var folders: List<MailBoxFolder> = emptyList()
    private var onInfoClick: View.OnClickListener? = null
    private var onItemClick: View.OnClickListener? = null
    private var onSwitchClick: View.OnClickListener? = null

    fun setFilters(filters: List<Filter>) {
        this.filters = filters
        notifyDataSetChanged()
    }

    fun setFolders(folders: List<MailBoxFolder>) {
        this.folders = folders
        notifyDataSetChanged()
    }

    fun setOnFilterInfoClickListener(listener: View.OnClickListener) {
        onInfoClick = listener
    }

    fun setOnFilterItemClickListener(listener: View.OnClickListener) {
        onItemClick = listener
    }

    fun setOnFilterSwitchClickListener(listener: View.OnClickListener) {
        onSwitchClick = listener
    }

    override fun getCount(): Int = filters.size

    override fun getItem(position: Int): Filter = filters[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val filter = getItem(position)
        // Reuses a recycled row when one is given; inflating a new row needs the activity to be
        // non-null.
        val view = convertView ?: activity!!.layoutInflater.inflate(R.layout.filters_settings_item, parent, false)
        view.tag = filter
        // Fills the filter_from string with the filter's sender.
        view.findViewById<TextView>(R.id.filter_condition).text = parent.context.getString(R.string.filter_from, filter.from)
        view.findViewById<TextView>(R.id.filter_folder).text = filter.destFolderName
        view.findViewById<View>(R.id.filter_info).apply {
            tag = filter
            // The info listener receives the whole row, not the info view. onInfoClick is read at
            // click time, so a listener set later still applies here.
            setOnClickListener { onInfoClick?.onClick(view) }
        }
        view.findViewById<CompoundButton>(R.id.filter_switch).apply {
            tag = filter
            // Set on every bind because a recycled row may still show another filter's state.
            isChecked = filter.isEnabled
            // The switch listener receives the switch itself, tagged with the filter; a null
            // listener clears one left on a recycled row.
            setOnClickListener(onSwitchClick)
        }
        view.setOnClickListener(onItemClick)
        return view
    }
}
