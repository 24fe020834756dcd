package ru.pelraro.ui.fragments.mailbox

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Tells whether a promo sheet is on the screen, so that other notices wait for it.
 */
@Singleton
class PromoSheetShowObservable @Inject constructor() {

    private val shown = MutableStateFlow(false)

    fun observe(): Flow<Boolean> = shown
}
