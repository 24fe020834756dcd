/*
 * Holds the options for showing a snackbar as a mutable object whose setters return the same
 * instance, so options can be chained in one expression. Alignment is kept as a private enum and
 * exposed only as Gravity flags. A duration of -1 has a special meaning, and resetDuration and
 * hasDuration are built on it. Equality and hashing cover all fifteen constructor properties, so
 * listeners, views and callbacks count toward identity.
 */
package ru.pelraro.snackbar

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.Px

class SnackbarParams(
    var duration: Int = 1500,
    var message: String? = null,
    var buttonMessage: String? = null,
    val snackbarCallbacks: MutableList<SnackbarUpdater.SnackbarCallback> = mutableListOf(),
    var snackbarClickListener: View.OnClickListener? = null,
    var isPreventDismissOnAction: Boolean = false,
    var isSwipeable: Boolean = false,
    var maxLines: Int? = null,
    @DrawableRes var iconRes: Int? = null,
    var customViewLayoutParams: ViewGroup.LayoutParams? = null,
    private var mTextAlignment: TextAlignment = TextAlignment.DEFAULT,
    var buttonListener: View.OnClickListener? = null,
    var adView: View? = null,
    var customView: View? = null,
    @Px var customBottomMargin: Int? = null
) {

    /**
     * Maps the stored enum to its Gravity flags. For example, DEFAULT yields START or
     * CENTER_VERTICAL and CENTER yields Gravity.CENTER.
     */
    val textAlignment: Int
        get() = mTextAlignment.value

    fun setDuration(duration: Int): SnackbarParams {
        this.duration = duration
        return this
    }

    fun setIconRes(@DrawableRes iconRes: Int): SnackbarParams {
        this.iconRes = iconRes
        return this
    }

    fun setMaxLines(maxLines: Int): SnackbarParams {
        this.maxLines = maxLines
        return this
    }

    fun setClickListener(listener: View.OnClickListener?): SnackbarParams {
        snackbarClickListener = listener
        return this
    }

    /**
     * Also resets alignment to DEFAULT. Calling this after setMessageWithAlignment therefore drops
     * a CENTER alignment, so the order of these two calls matters.
     */
    fun setMessage(text: String?): SnackbarParams {
        message = text
        mTextAlignment = TextAlignment.DEFAULT
        return this
    }

    fun setMessageWithAlignment(text: String?, alignment: TextAlignment): SnackbarParams {
        message = text
        mTextAlignment = alignment
        return this
    }

    fun addCallback(callback: SnackbarUpdater.SnackbarCallback): SnackbarParams {
        snackbarCallbacks.add(callback)
        return this
    }

    /**
     * Two instances are equal only when every property matches, including listener and view
     * references compared by their own equals. Because most fields are var, an instance placed in
     * a hash set or map must not be changed afterwards.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SnackbarParams) return false

        if (duration != other.duration) return false
        if (message != other.message) return false
        if (buttonMessage != other.buttonMessage) return false
        // List equality compares elements in order, so separate lists holding the same callbacks
        // in the same sequence count as equal.
        if (snackbarCallbacks != other.snackbarCallbacks) return false
        if (snackbarClickListener != other.snackbarClickListener) return false
        if (isPreventDismissOnAction != other.isPreventDismissOnAction) return false
        if (isSwipeable != other.isSwipeable) return false
        if (maxLines != other.maxLines) return false
        if (iconRes != other.iconRes) return false
        if (customViewLayoutParams != other.customViewLayoutParams) return false
        if (mTextAlignment != other.mTextAlignment) return false
        if (buttonListener != other.buttonListener) return false
        if (adView != other.adView) return false
        if (customView != other.customView) return false
        if (customBottomMargin != other.customBottomMargin) return false

        return true
    }

    fun hasCustomViewLayoutParams(): Boolean {
        return customViewLayoutParams != null
    }

    // -1 marks a snackbar without a fixed duration
    fun hasDuration(): Boolean {
        return duration != -1
    }

    /**
     * After this, hasDuration returns false until setDuration stores a value other than -1.
     */
    fun resetDuration() = apply { duration = -1 }

    fun hasCustomView(): Boolean {
        return customView != null
    }

    /**
     * Mixes the same fields as equals with the usual 31 multiplier, and null fields add 0. This
     * keeps equal instances hashing alike. Int arithmetic silently wraps on overflow.
     */
    override fun hashCode(): Int {
        var result = duration.hashCode()
        result = 31 * result + (message?.hashCode() ?: 0)
        result = 31 * result + (buttonMessage?.hashCode() ?: 0)
        result = 31 * result + snackbarCallbacks.hashCode()
        result = 31 * result + (snackbarClickListener?.hashCode() ?: 0)
        result = 31 * result + isPreventDismissOnAction.hashCode()
        result = 31 * result + isSwipeable.hashCode()
        result = 31 * result + (maxLines?.hashCode() ?: 0)
        result = 31 * result + (iconRes?.hashCode() ?: 0)
        result = 31 * result + (customViewLayoutParams?.hashCode() ?: 0)
        result = 31 * result + mTextAlignment.hashCode()
        result = 31 * result + (buttonListener?.hashCode() ?: 0)
        result = 31 * result + (adView?.hashCode() ?: 0)
        result = 31 * result + (customView?.hashCode() ?: 0)
        result = 31 * result + (customBottomMargin?.hashCode() ?: 0)
        return result
    }

    /**
     * One-way switch: no method clears it, and only assigning the property directly sets it back
     * to false.
     */
    fun preventDismissOnAction(): SnackbarParams {
        isPreventDismissOnAction = true
        return this
    }

    fun swipeable(): SnackbarParams {
        isSwipeable = true
        return this
    }

    fun setAdView(adView: View?): SnackbarParams {
        this.adView = adView
        return this
    }

    /**
     * Sets the label and its listener together, so passing null for both clears the button.
     */
    fun setButton(buttonMessage: String?, listener: View.OnClickListener?): SnackbarParams {
        this.buttonMessage = buttonMessage
        buttonListener = listener
        return this

    }

    fun setCustomView(customView: View?): SnackbarParams {
        this.customView = customView
        return this
    }

    fun setCustomViewLayoutParams(customViewLayoutParams: ViewGroup.LayoutParams?): SnackbarParams {
        this.customViewLayoutParams = customViewLayoutParams
        return this
    }

    override fun toString(): String {
        return "SnackbarParams(duration=$duration, message=$message, buttonMessage=$buttonMessage, snackbarCallbacks=$snackbarCallbacks" +
            ", snackbarClickListener=$snackbarClickListener, isPreventDismissOnAction=$isPreventDismissOnAction, isSwipeable=$isSwipeable" +
            ", maxLines=$maxLines, iconRes=$iconRes, customViewLayoutParams=$customViewLayoutParams, mTextAlignment=$mTextAlignment" +
            ", buttonListener=$buttonListener, adView=$adView, customView=$customView, customBottomMargin=$customBottomMargin)"
    }

    /**
     * Each constant carries the Gravity bit flags that the textAlignment getter exposes.
     */
    enum class TextAlignment(val value: Int) {
        DEFAULT(Gravity.START or Gravity.CENTER_VERTICAL), CENTER(Gravity.CENTER)
    }

    /**
     * A stateless singleton with empty handlers. It can fill a callback slot on any number of
     * instances without creating new objects.
     */
    object DoNothingSnackbarCallback : SnackbarUpdater.SnackbarCallback {
        override fun onDismissed() {
        }

        override fun onActionClicked() {
        }

        override fun onShown() {
        }
    }

    companion object
}
