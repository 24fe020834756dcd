/*
 * Stand-in for the VK sign-in SDK's fast-login bottom sheet (not fetched). The real sheet lists the
 * VK accounts known on the device and signs one in; no VK session or account exists here, so the
 * sheet says so and signs in no one.
 */
package com.vk.auth.ui.fastlogin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class VkFastLoginBottomSheetFragment : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val padding = (24 * resources.displayMetrics.density).toInt()
        return TextView(requireContext()).apply {
            text = NO_ACCOUNT
            setPadding(padding, padding, padding, padding)
        }
    }

    class Builder {
        /** Whether the sheet closes once a sign-in completes (none completes here). */
        private var dismissOnComplete = true

        fun setDismissOnComplete(dismissOnComplete: Boolean) = apply { this.dismissOnComplete = dismissOnComplete }

        fun show(fragmentManager: FragmentManager, tag: String): VkFastLoginBottomSheetFragment =
            VkFastLoginBottomSheetFragment().also {
                it.show(fragmentManager, tag)
            }
    }

    companion object {
        const val NO_ACCOUNT = "No VK ID account on this device"
    }
}
