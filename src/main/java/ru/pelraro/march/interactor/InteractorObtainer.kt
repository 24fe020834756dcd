package ru.pelraro.march.interactor

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel

/**
 * Hands out a screen's interactors: one per class (or per class and key), made by the given
 * function the first time and kept until the screen is gone for good, so they outlive a
 * re-created view.
 */
interface InteractorObtainer {

    /** The owner of the views that observe the interactors. */
    val lifecycleOwner: LifecycleOwner

    fun <T : ViewModel> obtainInteractor(interactorClass: Class<T>, create: () -> T): T

    fun <T : ViewModel> obtainByKey(interactorClass: Class<T>, key: String, create: () -> T): T
}
