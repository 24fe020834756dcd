package ru.pelraro.ui.promosheet

import android.content.Context

/**
 * Remembers when each promo sheet was last shown, so that one is shown again only after its
 * interval (in milliseconds).
 */
object PromoSheetPeriodManager {
    private const val PREFERENCES = "promo_sheets"

    fun isTimeForShow(context: Context, key: String, interval: Long): Boolean {
        val lastShown = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getLong(key, -1)
        return lastShown < 0 || System.currentTimeMillis() - lastShown >= interval
    }

    fun saveShowTime(context: Context, key: String) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
            .putLong(key, System.currentTimeMillis()).apply()
    }
}
