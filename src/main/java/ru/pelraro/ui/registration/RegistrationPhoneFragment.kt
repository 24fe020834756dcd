package ru.pelraro.ui.registration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import park.outlook.sign.`in`.client.R
import ru.pelraro.stubs.libverify.VerificationApi

/**
 * The registration's phone step, after the agreement: the phone entered gets a code through
 * libverify, and the code entered is traded for the verified phone's token; the registration
 * screen then shows the form of the account for that phone. An empty phone is not sent; a wrong
 * code is told and may be entered again.
 */
class RegistrationPhoneFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.reg_phone_fragment, container, false)
        val phoneView = view.findViewById<EditText>(R.id.reg_phone)
        val codeView = view.findViewById<EditText>(R.id.reg_phone_code)
        val errorView = view.findViewById<TextView>(R.id.reg_phone_error)
        val host = requireActivity() as RegistrationPhoneActivity
        val onResult = VerificationApi.Listener { token, error ->
            if (!isAdded) return@Listener
            host.dismissProgress()
            when {
                codeView.visibility != View.VISIBLE && error == null -> {
                    phoneView.isEnabled = false
                    codeView.hint = getString(R.string.reg_phone_code_title, phoneView.text.toString().trim())
                    codeView.visibility = View.VISIBLE
                }
                token != null -> host.showForm(phoneView.text.toString().trim(), token)
                else -> {
                    errorView.setText(R.string.reg_err_phone_not_verified)
                    errorView.visibility = View.VISIBLE
                }
            }
        }
        view.findViewById<View>(R.id.reg_phone_next).setOnClickListener {
            val phone = phoneView.text.toString().trim()
            errorView.visibility = View.GONE
            if (phone.isEmpty()) {
                errorView.setText(R.string.reg_err_empty_phone)
                errorView.visibility = View.VISIBLE
                return@setOnClickListener
            }
            host.showProgress(getString(R.string.reg_dialog_text))
            if (codeView.visibility == View.VISIBLE) {
                VerificationApi.confirm(phone, codeView.text.toString().trim(), onResult)
            } else {
                VerificationApi.requestCode(phone, onResult)
            }
        }
        return view
    }
}
