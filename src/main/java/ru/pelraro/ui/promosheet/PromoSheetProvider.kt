package ru.pelraro.ui.promosheet

/**
 * Offers one promo sheet: the screen asks whether it may be shown now, shows the sheet it creates
 * and then reports it shown.
 */
interface PromoSheetProvider {
    fun createPromoSheet(): BottomDrawerPromoSheet

    suspend fun isPromoAvailable(): Boolean

    fun onPromoShown()
}
