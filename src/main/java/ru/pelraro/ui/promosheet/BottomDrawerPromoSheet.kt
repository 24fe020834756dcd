package ru.pelraro.ui.promosheet

import android.content.DialogInterface
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import park.outlook.sign.`in`.client.R

/**
 * A promo in a bottom sheet: a logo, a title, a subtitle and a button. The button confirms the
 * offer (onConfirmClicked) and closes the sheet; every close, confirmed or not, calls onDismissed.
 */
abstract class BottomDrawerPromoSheet : BottomSheetDialogFragment() {

    private lateinit var titleView: TextView
    private lateinit var subtitleView: TextView

    /** Puts the promo's logo into its container. */
    abstract fun inflateLogo(logoContainer: ViewGroup)

    abstract fun getTitle(): Spannable

    abstract fun getSubtitle(): Spannable

    @StringRes
    abstract fun getButtonText(): Int

    open fun onConfirmClicked() {}

    @ColorInt
    open fun getButtonColor(): Int = ContextCompat.getColor(requireContext(), R.color.text_accent)

    @ColorInt
    open fun getBackgroundColor(): Int = ContextCompat.getColor(requireContext(), R.color.front_layer)

    /** Drops views that a subclass keeps for its lifetime. */
    open fun clearViewCache() {}

    protected open fun onDismissed() {}

    fun getTitleView(): TextView = titleView

    fun getSubtitleView(): TextView = subtitleView

    /** The accent part in the accent colour, then the rest of the title. */
    fun buildTitle(@StringRes accentPart: Int, @StringRes title: Int): Spannable {
        val accent = getString(accentPart)
        return SpannableStringBuilder(accent).append(' ').append(getString(title)).apply {
            setSpan(ForegroundColorSpan(getButtonColor()), 0, accent.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.bottom_drawer_promo_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setBackgroundColor(getBackgroundColor())
        inflateLogo(view.findViewById(R.id.promo_logo_container)!!)
        titleView = view.findViewById<TextView>(R.id.promo_title)!!.apply { text = getTitle() }
        subtitleView = view.findViewById<TextView>(R.id.promo_subtitle)!!.apply { text = getSubtitle() }
        view.findViewById<Button>(R.id.promo_button)!!.apply {
            setText(getButtonText())
            backgroundTintList = ColorStateList.valueOf(getButtonColor())
            setOnClickListener {
                onConfirmClicked()
                dismiss()
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissed()
    }
}
