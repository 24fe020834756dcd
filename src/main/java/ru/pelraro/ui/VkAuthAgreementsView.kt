package ru.pelraro.ui

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import park.outlook.sign.`in`.client.R

/**
 * The agreement line under a VK ID action: "By tapping <action> you agree to ... and give your
 * consent to the processing of data", where the consent words open the consent (the listener).
 */
class VkAuthAgreementsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    interface VkAuthAgreementsListener {
        fun onConsentClick()
    }

    private var listener: VkAuthAgreementsListener? = null

    init {
        movementMethod = LinkMovementMethod.getInstance()
    }

    fun setActionText(actionText: String) {
        val consent = context.getString(R.string.vk_auth_agreements_consent)
        text = SpannableStringBuilder(context.getString(R.string.vk_auth_agreements, actionText)).append(" ").apply {
            val start = length
            append(consent)
            setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    listener?.onConsentClick()
                }
            }, start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    fun setListener(listener: VkAuthAgreementsListener) {
        this.listener = listener
    }
}
