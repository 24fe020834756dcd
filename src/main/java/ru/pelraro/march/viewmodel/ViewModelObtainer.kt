package ru.pelraro.march.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Gives a view delegate its view model: the one that the owner (a screen) keeps for the class, or
 * a new one made from the application context and the params, which lives as long as the owner.
 * The view model then talks to the delegate that asked last.
 */
class ViewModelObtainer(private val owner: ViewModelStoreOwner, private val context: Context) {

    fun <VM, D, P : Any> obtainViewModel(clazz: Class<VM>, ownerViewDelegate: D, params: P): VM
            where VM : ViewModel, VM : DelegatedViewModel<D> {
        val factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                modelClass.getConstructor(Context::class.java, params.javaClass).newInstance(context.applicationContext, params)
        }
        return ViewModelProvider(owner, factory)[clazz].also { it.attachViewDelegate(ownerViewDelegate) }
    }

    /** The same for a view model made from the application alone. */
    fun <VM, D> obtain(clazz: Class<VM>, ownerViewDelegate: D): VM
            where VM : AndroidViewModel, VM : DelegatedViewModel<D> {
        val factory = ViewModelProvider.AndroidViewModelFactory(context.applicationContext as Application)
        return ViewModelProvider(owner, factory)[clazz].also { it.attachViewDelegate(ownerViewDelegate) }
    }

    /** A view model that reports to a view delegate. */
    interface DelegatedViewModel<D> {
        fun attachViewDelegate(delegate: D)
    }
}
