/*
 * Shows one mail address as text, using the address's display name; bind replaces any earlier
 * text.
 */
package ru.pelraro.ui.fragments.mailbox.newmail

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import ru.pelraro.ui.fragments.view.AddressViewModel

/** A mail address in a rounded bubble. */
class BubbleView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    fun bind(address: AddressViewModel) {
        text = address.getDisplayName()
    }
}
