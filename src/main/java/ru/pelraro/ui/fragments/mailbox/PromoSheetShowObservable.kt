package ru.pelraro.ui.fragments.mailbox

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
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

    /**
     * The sheet is on the screen until it is destroyed.
     */
    fun onShown(sheet: Fragment) {
        shown.value = true
        sheet.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                shown.value = false
            }
        })
    }
}
