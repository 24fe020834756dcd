/*
 * Shows a share text built from the active login, with two actions: a send chooser for that text,
 * and a close button that the host activity handles. The host must implement RegShareActivity,
 * because the close tap casts the activity to it.
 */
package ru.pelraro.ui.fragments.mailbox

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import park.outlook.sign.`in`.client.R
import ru.pelraro.logic.content.impl.CommonDataManager

/**
 * Offered after a new address was registered: share the address with others, or close.
 */
class RegShareFragment : Fragment() {

    /**
     * Cast on each access; it throws if the activity is not a RegShareActivity, and it is read
     * only when close is tapped.
     */
    private val host get() = activity as RegShareActivity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.reg_share_fragment, container, false)
        // With no active login the string is empty, so the text is built with an empty address.
        val login = CommonDataManager.from(requireContext()).activeLogin.orEmpty()
        val text = getString(R.string.reg_share_text, login)
        view.findViewById<TextView>(R.id.reg_share_text).text = text
        view.findViewById<View>(R.id.reg_share_button).setOnClickListener {
            // The chooser lists apps that accept plain text; the text sent is the same one shown
            // on screen.
            val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
            startActivity(Intent.createChooser(send, getString(R.string.reg_share_title)))
        }
        view.findViewById<View>(R.id.reg_share_close).setOnClickListener { host.closeRegShare() }
        return view
    }

    interface RegShareActivity {
        fun getRegFrom(): String

        fun closeRegShare()
    }
}
