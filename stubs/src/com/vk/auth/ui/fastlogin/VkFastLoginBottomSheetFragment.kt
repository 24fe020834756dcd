/*
 * Stand-in for the VK sign-in SDK's fast-login bottom sheet (not fetched). The real sheet lists the
 * VK accounts known on the device and signs one in: this one offers the VK user that the VK ID
 * server (VkClientAuthLib.findUser) knows for this device and signs it in when tapped; with none,
 * the sheet says so and signs in no one.
 */
package com.vk.auth.ui.fastlogin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.vk.auth.main.VkClientAuthLib

class VkFastLoginBottomSheetFragment : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val padding = (24 * resources.displayMetrics.density).toInt()
        val view = TextView(requireContext()).apply { setPadding(padding, padding, padding, padding) }
        VkClientAuthLib.findUser { profile ->
            if (profile == null) {
                view.text = NO_ACCOUNT
            } else {
                view.text = "$CONTINUE_AS ${profile.firstName} ${profile.lastName}"
                view.setOnClickListener {
                    VkClientAuthLib.onSignedIn(profile)
                    if (isAdded && requireArguments().getBoolean(KEY_DISMISS_ON_COMPLETE)) dismissAllowingStateLoss()
                }
            }
        }
        return view
    }

    class Builder {
        /** Whether the sheet closes once a sign-in completes. */
        private var dismissOnComplete = true

        fun setDismissOnComplete(dismissOnComplete: Boolean) = apply { this.dismissOnComplete = dismissOnComplete }

        fun show(fragmentManager: FragmentManager, tag: String): VkFastLoginBottomSheetFragment =
            VkFastLoginBottomSheetFragment().also {
                it.arguments = Bundle().apply { putBoolean(KEY_DISMISS_ON_COMPLETE, dismissOnComplete) }
                it.show(fragmentManager, tag)
            }
    }

    companion object {
        const val NO_ACCOUNT = "No VK ID account on this device"
        const val CONTINUE_AS = "Continue as"
        private const val KEY_DISMISS_ON_COMPLETE = "dismiss_on_complete"
    }
}
