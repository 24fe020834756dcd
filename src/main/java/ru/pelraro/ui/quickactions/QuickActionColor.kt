/*
 * Holds colour resource ids for one quick action: default icon and text tints, plus optional
 * background and right-side overrides, which are left null when unused.
 */
package ru.pelraro.ui.quickactions

import ru.pelraro.uikit.R

class QuickActionColor(
        val defaultIconTint: Int = R.color.icon_tint,
        val defaultTextColor: Int = park.outlook.sign.`in`.client.R.color.text_accent,
        val defaultBackgroundColor: Int? = null,
        val rightBackgroundColor: Int? = null,
        val rightIconTint: Int? = null,
        val rightTextColor: Int? = null,
)
