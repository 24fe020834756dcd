package ru.pelraro.ui.fragments.mailbox.newactions.model

import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes

/**
 * One entry of the new-actions menu: its title, icon, optional cell background and tint (a theme
 * attribute), the view id of its row and the action that a tap starts.
 */
data class Action(
    @StringRes val titleRes: Int,
    @DrawableRes val drawableRes: Int,
    @DrawableRes val bgDrawableRes: Int? = null,
    @IdRes val idRes: Int,
    val type: ActionType,
    val isHighlighted: Boolean,
    @AttrRes val colorTintRes: Int? = null,
)
