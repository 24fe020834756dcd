/*
 * Binds each PersonalDataProcessingInfo to a row with the account's login and a switch, and hands
 * both kinds of tap to one listener with the switch's new state and the account's profile;
 * setItems replaces the whole list and redraws every row.
 */
package ru.pelraro.ui.fragments.settings.personaldata.processing

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import park.outlook.sign.`in`.client.R
import ru.pelraro.data.entities.MailboxProfile

/**
 * One row per account with its processing switch: a tap on the switch toggles it, a tap on the
 * row flips the switch.
 */
class PersonalDataProcessingSettingsAdapter : RecyclerView.Adapter<PersonalDataProcessingSettingsAdapter.Holder>() {

    private var items: List<PersonalDataProcessingInfo> = emptyList()
    /**
     * Read at tap time, so it may be set after binding; while it is null, taps only change the
     * switch.
     */
    private var listener: OnItemToggleListener? = null

    fun setItems(items: List<PersonalDataProcessingInfo>) {
        this.items = items
        notifyDataSetChanged()
    }

    fun setOnItemToggleListener(listener: OnItemToggleListener) {
        this.listener = listener
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.personal_data_processing_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val info = items[position]
        holder.login.text = info.profile.login
        holder.toggle.isChecked = info.isProcessingAllowed
        // Set again on every bind because holders are reused; the click has already flipped the
        // switch, so isChecked is the new value.
        holder.toggle.setOnClickListener { listener?.onItemToggled(holder.toggle.isChecked, info.profile) }
        holder.itemView.setOnClickListener {
            // The row flips the switch itself and reports the result, e.g. a switch showing on
            // turns off and false is passed.
            holder.toggle.toggle()
            listener?.onItemCheckChanged(holder.toggle.isChecked, info.profile)
        }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val login: TextView = view.findViewById(R.id.personal_data_processing_login)
        val toggle: CompoundButton = view.findViewById(R.id.personal_data_processing_toggle)
    }

    interface OnItemToggleListener {
        fun onItemCheckChanged(value: Boolean, profile: MailboxProfile)
        fun onItemToggled(value: Boolean, profile: MailboxProfile)
    }
}
