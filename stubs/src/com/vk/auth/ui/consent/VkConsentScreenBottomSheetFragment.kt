/*
 * Stand-in for the VK sign-in SDK's consent sheet (not fetched): the consent to the processing of
 * data that a VK ID action asks for, with the avatar of the user it is asked of.
 */
package com.vk.auth.ui.consent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.os.bundleOf

import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class VkConsentScreenBottomSheetFragment : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val padding = (24 * resources.displayMetrics.density).toInt()
        return LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            arguments?.getString(KEY_AVATAR_URL)?.let { url ->
                addView(ImageView(context).also { Glide.with(it).load(url).into(it) }, padding * 3, padding * 3)
            }
            addView(TextView(context).apply { text = CONSENT })
        }
    }

    companion object {
        const val CONSENT = "You consent to the processing of your data: your name, e-mail and avatar " +
            "are passed to the service that you sign in to with VK ID."
        private const val KEY_AVATAR_URL = "avatar_url"

        fun newInstance(avatarUrl: String?) = VkConsentScreenBottomSheetFragment().apply {
            arguments = bundleOf(KEY_AVATAR_URL to avatarUrl)
        }
    }
}
