package ru.pelraro.ui.quickactions

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * One quick action of a message row: its icon, colours, title and id. resetAfterAction says
 * whether the row slides back after the action; it stays open for actions that take the message
 * out of the list (delete, archive).
 */
interface QuickActionInfo {
    @get:DrawableRes
    val icon: Int
    val color: QuickActionColor
    @get:StringRes
    val title: Int
    val id: String
    val resetAfterAction: Boolean
}

data class QuickActionInfoImpl(
    override val icon: Int,
    override val color: QuickActionColor,
    override val title: Int,
    override val id: String = "",
    override val resetAfterAction: Boolean = true,
) : QuickActionInfo
