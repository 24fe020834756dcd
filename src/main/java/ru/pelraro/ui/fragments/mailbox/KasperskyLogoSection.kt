package ru.pelraro.ui.fragments.mailbox

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ru.pelraro.mailapp.R
import ru.pelraro.ui.fragments.adapter.FolderListSection

/** The antivirus partner's logo at the end of the account menu; a tap runs the given action. */
class KasperskyLogoSection(private val context: Context, private val onClick: () -> Unit) : FolderListSection() {

    override fun getCount(): Int = 1

    override fun getItem(position: Int): Any = onClick

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        LayoutInflater.from(context).inflate(R.layout.kaspersky_logo_section, parent, false).apply {
            setOnClickListener { onClick() }
        }
}
