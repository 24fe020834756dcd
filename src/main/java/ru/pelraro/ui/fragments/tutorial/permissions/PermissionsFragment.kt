package ru.pelraro.ui.fragments.tutorial.permissions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import park.outlook.sign.`in`.client.R
import ru.pelraro.logic.content.Permission

/**
 * The tutorial's permissions step: says why the app asks, asks the system, and tells the host once
 * the user has answered.
 */
class PermissionsFragment : Fragment() {

    private val request = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        (activity as? PermissionGrantListener)?.onPermissionGranted()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.permissions_fragment, container, false).apply {
            findViewById<TextView>(R.id.permissions_description).text =
                PERMISSIONS.joinToString("\n") { getString(it.description) }
            findViewById<View>(R.id.permissions_continue).setOnClickListener {
                request.launch(Permission.permissionsToNames(PERMISSIONS))
            }
        }

    interface PermissionGrantListener {
        fun onPermissionGranted()
    }

    companion object {
        /** What the step asks for: the contacts, for address suggestions. */
        val PERMISSIONS = listOf(Permission.READ_CONTACTS)
    }
}
