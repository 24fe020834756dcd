/*
 * Backs an InteractorObtainer with a fragment's ViewModelStore and exposes the fragment's view
 * lifecycle owner for observers.
 */
package ru.pelraro.march.interactor

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

object InteractorObtainers {

    /** Interactors kept in the fragment's view model store, observed by its view. */
    @JvmStatic
    fun fromFragment(fragment: Fragment): InteractorObtainer = object : InteractorObtainer {

        // Reading this before the fragment's view exists throws.
        override val lifecycleOwner: LifecycleOwner
            get() = fragment.viewLifecycleOwner

        override fun <T : ViewModel> obtainInteractor(interactorClass: Class<T>, create: () -> T): T =
            provider(create).get(interactorClass)

        // The store key is the class name, a colon and key, so each key keeps its own instance.
        override fun <T : ViewModel> obtainByKey(interactorClass: Class<T>, key: String, create: () -> T): T =
            provider(create).get(interactorClass.name + ":" + key, interactorClass)

        // create runs only when the store holds no instance for that key yet.
        private fun <T : ViewModel> provider(create: () -> T) =
            ViewModelProvider(fragment, object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <V : ViewModel> create(modelClass: Class<V>): V = create() as V
            })
    }
}
