/*
 * Tells the user to confirm the sign-in on the computer that shows the code; "more info" opens help.
 */
package ru.pelraro.qr_auth.ui.confirm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import ru.pelraro.qr_auth.R

internal class ConfirmAwaitingFragment : Fragment() {

    interface OnClickListener {
        fun onMoreInfoClick()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.qr_confirm_fragment, container, false).apply {
            findViewById<Button>(R.id.qr_more_info_button)?.setOnClickListener {
                (activity as? OnClickListener)?.onMoreInfoClick()
            }
        }
}
