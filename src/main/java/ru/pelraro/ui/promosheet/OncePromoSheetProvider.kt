package ru.pelraro.ui.promosheet

import android.content.Context

/**
 * Offers a promo sheet once (under its key), while its condition holds: the voice assistant's
 * promo, the portal mode's.
 */
class OncePromoSheetProvider(
    private val context: Context,
    private val key: String,
    private val isDue: () -> Boolean,
    private val create: () -> BottomDrawerPromoSheet
) : PromoSheetProvider {

    override fun createPromoSheet() = create()

    override suspend fun isPromoAvailable() = isDue() && PromoSheetPeriodManager.isTimeForShow(context, key, Long.MAX_VALUE)

    override fun onPromoShown() = PromoSheetPeriodManager.saveShowTime(context, key)
}
