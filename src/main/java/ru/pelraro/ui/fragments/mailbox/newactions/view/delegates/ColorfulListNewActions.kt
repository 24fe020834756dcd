/*
 * Renders the list-style new-actions menu as one inflated row per Action inside a LinearLayout,
 * coloring each row according to the ActionsViewType given at construction. fillActionsList drives
 * the whole flow: for each Action it inflates a row, wires the click to haptic feedback and then
 * onActionClick, and applies the icon, the icon circle and the whole-row background.
 * LIST_NO_COLORFUL uses accent or primary icon colors and draws no circles. LIST_COLORFUL adds a
 * per-action colored circle behind each icon. LIST_COLORFUL_BG also tints the row background of
 * highlighted actions.
 */
package ru.pelraro.ui.fragments.mailbox.newactions.view.delegates

import android.content.res.Resources
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.cardview.widget.CardView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.google.android.material.color.MaterialColors
import kotlin.math.roundToInt
import park.outlook.sign.`in`.client.R
import ru.pelraro.config.Configuration
import ru.pelraro.ui.fragments.mailbox.newactions.toConfigActionType
import ru.pelraro.ui.fragments.mailbox.newactions.model.Action
import ru.pelraro.ui.fragments.mailbox.newactions.model.ActionType
import ru.pelraro.ui.fragments.mailbox.newactions.model.ActionsViewType
import ru.pelraro.ui.utils.AccessibilityUtils
import ru.pelraro.util.log.Log

class ColorfulListNewActions(
    view: View,
    private val type: ActionsViewType,
    private val hapticConfig: Configuration.NewActionsConfig.HapticConfig,
    val onActionClick: (type: ActionType) -> Unit
) : NewActionsViewDelegate {

    /**
     * Both views are looked up once, at construction, so the passed view must already contain
     * actions_linear_container and actions_list.
     */
    private val actionsContainer: CardView = view.findViewById(ru.pelraro.mailapp.R.id.actions_linear_container)
    private val actionsList: LinearLayout = view.findViewById(ru.pelraro.mailapp.R.id.actions_list)
    private val context = view.context

    companion object {
        /**
         * This state set is merged into a highlighted icon's drawable state, so state-list icon
         * drawables can switch to their highlighted look.
         */
        private val highlightedState = intArrayOf(R.attr.hightlighted)
        private val logger = Log.getLog("ColorfulListNewActions")
    }

    /**
     * Each call makes the container visible and replaces the rows of an earlier call with one row
     * per action, in list order.
     */
    override fun fillActionsList(actions: List<Action>) {
        actionsContainer.visibility = View.VISIBLE
        actionsList.removeAllViews()
        actions.forEach {
            val action = createActionView(actionsList, it)
            actionsList.addView(action)
        }
    }

    private fun createActionView(root: ViewGroup, action: Action): View {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(ru.pelraro.mailapp.R.layout.new_action_colorful_list_item, root, false)
        with(view) {
            isClickable = true
            isFocusable = true
            id = action.idRes
            // Haptic feedback runs before the callback. Because performHaptic catches its own
            // errors, a failing vibration never stops onActionClick from firing.
            setOnClickListener {
                performHaptic(action, it)
                onActionClick.invoke(action.type)
            }
        }
        val name = view.findViewById<TextView>(ru.pelraro.mailapp.R.id.action_name)
        val str: String = context.getString(action.titleRes)
        name.text = str
        val icon = view.findViewById<ImageView>(com.vk.search.R.id.action_icon)
        if (action.isHighlighted) {
            // In LIST_NO_COLORFUL a highlighted title is drawn in the accent color; every other
            // type makes it bold instead.
            if (type == ActionsViewType.LIST_NO_COLORFUL) {
                name.setTextColor(MaterialColors.getColor(view, R.attr.vkuiColorTextAccent))
            } else {
                name.setTypeface(name.typeface, Typeface.BOLD)
            }
            // The state is stored on the ImageView, so it still applies to the drawable that
            // applyIcon sets a few lines later.
            icon.setImageState(highlightedState, true)
        }
        val resources = context.resources
        applyIcon(resources, icon, action)
        applyIconBackground(resources, icon, action)
        applyActionBackground(resources, view, action)
        // When accessibility services are on, the row is announced as a Button, since it is
        // otherwise a plain clickable view.
        if (AccessibilityUtils.isAccessibilityEnabled(context)) {
            AccessibilityUtils.setAccessibilityClassName(view, Button::class.java)
        }
        return view
    }

    private fun performHaptic(action: Action, view: View) {
        // Only action types listed in the config vibrate. The ActionType is first mapped to the
        // config's own enum through toConfigActionType.
        if (hapticConfig.actionWithHaptic.contains(action.type.toConfigActionType())) {
            try {
                view.performHapticFeedback(hapticConfig.hapticFeedbackValue)
                logger.v("On perform haptic feedback, value: ${hapticConfig.hapticFeedbackValue}")
            } catch (err: Throwable) {
                logger.w("On view:$view, perform haptic error", err)
            }
        }
    }

    @ColorInt
    private fun resolveBackgroundColor(view: View, action: Action): Int? {
        if (type != ActionsViewType.LIST_COLORFUL &&
            type != ActionsViewType.LIST_COLORFUL_BG) {
            return null
        }
        return if (action.isHighlighted) {
            resolveActiveColor(view, action)
        } else {
            resolveInactiveColor(view, action)
        }
    }

    @ColorInt
    private fun resolveIconColor(view: View, action: Action): Int =
        if (type == ActionsViewType.LIST_NO_COLORFUL) {
            if (action.isHighlighted) {
                MaterialColors.getColor(view, R.attr.vkuiColorIconAccent)
            } else {
                MaterialColors.getColor(view, R.attr.vkuiColorIconPrimary)
            }
        } else {
            if (action.isHighlighted) {
                MaterialColors.getColor(view, R.attr.vkuiColorIconContrast)
            } else {
                resolveActiveColor(view, action)
            }
        }

    @ColorInt
    private fun resolveBackgroundOverlayColor(view: View, action: Action): Int? {
        return if (type == ActionsViewType.LIST_COLORFUL_BG && action.isHighlighted) {
            resolveInactiveColor(view, action)
        } else {
            null
        }
    }

    @ColorInt
    private fun resolveActiveColor(view: View, action: Action) =
        when (action.type) {

            ActionType.CREATE_EMAIL ->
                MaterialColors.getColor(view, R.attr.mailAppColorLetterActiveActionsBackground)
            ActionType.DICTATE_EMAIL ->
                MaterialColors.getColor(view, R.attr.mailAppColorLetterActiveActionsBackground)
            ActionType.CREATE_CALL ->
                MaterialColors.getColor(view, R.attr.mailAppColorCallActiveActionsBackground)
            ActionType.CREATE_EVENT ->
                MaterialColors.getColor(view, R.attr.mailAppColorEventActiveActionsBackground)
            ActionType.CREATE_TASK ->
                MaterialColors.getColor(view, R.attr.mailAppColorSettingsIconPortal)
            ActionType.TO_MYSELF ->
                MaterialColors.getColor(view, R.attr.mailappColorIconMailToMyself)
            ActionType.CREATE_NOTE ->
                MaterialColors.getColor(view, R.attr.mailAppColorNotesActiveActionsBackground)
        }

    @ColorInt
    private fun resolveInactiveColor(view: View, action: Action) =
        when (action.type) {

            ActionType.CREATE_EMAIL ->
                MaterialColors.getColor(view, R.attr.mailAppColorLetterActionsBackground)
            ActionType.DICTATE_EMAIL ->
                MaterialColors.getColor(view, R.attr.mailAppColorLetterActionsBackground)
            ActionType.CREATE_CALL ->
                MaterialColors.getColor(view, R.attr.mailAppColorCallBackground)
            ActionType.CREATE_EVENT ->
                MaterialColors.getColor(view, R.attr.mailAppColorEventActionsBackground)
            ActionType.CREATE_TASK ->
                MaterialColors.getColor(view, R.attr.mailAppColorSettingsPortalBackgroundAlpha)
            ActionType.TO_MYSELF ->
                MaterialColors.getColor(view, R.attr.mailAppColorCallActionsBackground)
            ActionType.CREATE_NOTE ->
                MaterialColors.getColor(view, R.attr.mailAppColorNotesActionsBackground)
        }

    private fun applyIcon(resources: Resources, icon: ImageView, action: Action) {
        // VectorDrawableCompat.create returns null when the resource cannot be inflated as a
        // vector, and in that case the icon is left unset.
        val drawable = VectorDrawableCompat.create(resources, action.drawableRes, null)
        if (drawable != null) {
            if (type == ActionsViewType.LIST_NO_COLORFUL) {
                // Only LIST_NO_COLORFUL shrinks the icon padding, to 80% of
                // new_action_item_icon_padding rounded to the nearest pixel. A 10 px dimension
                // gives 8 px, and a 13 px one gives 10.4, which rounds to 10.
                val paddingMult = 0.8f
                val padding = resources.getDimensionPixelSize(ru.pelraro.mailapp.R.dimen.new_action_item_icon_padding)
                val newPadding = (padding * paddingMult).roundToInt()
                icon.setPadding(
                    newPadding,
                    newPadding,
                    newPadding,
                    newPadding
                )
            }
            // mutate detaches the drawable from its shared constant state, so the tint below
            // affects only this row and not other drawables loaded from the same resource.
            drawable.mutate()
            val color = resolveIconColor(icon, action)
            DrawableCompat.setTint(drawable, color)
            icon.setImageDrawable(drawable)
        }
    }

    private fun applyIconBackground(
        resources: Resources,
        icon: ImageView,
        action: Action
    ) {
        val bg = VectorDrawableCompat.create(resources, ru.pelraro.mailapp.R.drawable.menu_icon_action_bg, null)
        if (bg != null) {
            // A null color leaves the icon without any background, which is always the case in
            // LIST_NO_COLORFUL.
            @ColorInt val color = resolveBackgroundColor(icon, action)
            if (color != null) {
                bg.mutate()
                DrawableCompat.setTint(bg, color)
                icon.background = bg
            }
        }
    }

    private fun applyActionBackground(resources: Resources, view: View, action: Action) {
        val bg = VectorDrawableCompat.create(resources, ru.pelraro.mailapp.R.drawable.menu_action_bg, null)
        if (bg != null) {
            // When the overlay color is null, the action_background view keeps the state it was
            // inflated with. This block is the only place that makes it visible.
            @ColorInt val color = resolveBackgroundOverlayColor(view, action)
            if (color != null) {
                bg.mutate()
                DrawableCompat.setTint(bg, color)
                val imageView = view.findViewById<ImageView>(ru.pelraro.mailapp.R.id.action_background)
                imageView.setImageDrawable(bg)
                imageView.visibility = View.VISIBLE
            }
        }
    }

}
