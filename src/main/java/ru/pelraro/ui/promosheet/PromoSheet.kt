package ru.pelraro.ui.promosheet

/** Marks a promo sheet that the app offers on its own (not from a setting). */
interface PromoSheet
