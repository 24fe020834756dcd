/*
 * The code could not be used for signing in; the user can scan again.
 */
package ru.pelraro.qr_auth.ui.error

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import ru.pelraro.qr_auth.R

internal class SomethingWrongFragment : Fragment() {

    /**
     * The host activity implements this to receive the scan-again tap.
     */
    interface OnClickListener {
        fun onQrScanClick()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.qr_error_fragment, container, false).apply {
            // The activity is looked up at click time, so a host that doesn't implement
            // OnClickListener, or a detached fragment, turns the tap into nothing; a missing
            // button leaves no listener.
            findViewById<Button>(R.id.qr_scan_again_button)?.setOnClickListener {
                (activity as? OnClickListener)?.onQrScanClick()
            }
        }
}
