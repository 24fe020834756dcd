/*
 * Reads the sign-in QR code. This build has no camera scanner, so the code's text (the URL it
 * holds) is entered in a field and read when the user confirms it.
 */
package ru.pelraro.qr_auth.ui.qr_read

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.Fragment
import ru.pelraro.qr_auth.R

internal class QrReadFragment : Fragment() {

    interface QrScanListener {
        fun onQrUrlScanned(url: String)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.qr_read_fragment, container, false).apply {
            val code = findViewById<EditText>(R.id.qr_code_text)
            findViewById<Button>(R.id.qr_read_button)?.setOnClickListener {
                (activity as? QrScanListener)?.onQrUrlScanned(code?.text.toString())
            }
        }

    companion object {
        fun newInstance() = QrReadFragment()
    }
}
