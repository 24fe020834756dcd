package ru.pelraro.ui.fragments.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

/**
 * A list whose rows are sections: each row shows all the rows of its section, one under the
 * other, and nothing while the section is hidden.
 */
open class SectionedListAdapter : BaseAdapter() {

    private val sections = mutableListOf<Section>()

    class Section(val section: FolderListSection)

    fun addSection(section: Section) {
        sections.add(section)
        notifyDataSetChanged()
    }

    protected fun add(section: FolderListSection, refresh: Boolean) {
        sections.add(Section(section))
        if (refresh) notifyDataSetChanged()
    }

    protected fun remove(removed: List<FolderListSection>) {
        sections.removeAll { it.section in removed }
    }

    fun getSectionAdapter(position: Int): FolderListSection = sections[position].section

    override fun getCount(): Int = sections.size

    override fun getItem(position: Int): Any = getSectionAdapter(position)

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val section = getSectionAdapter(position)
        return if (section.isVisible) section.getSectionView(parent) else View(parent.context)
    }
}
