/*
 * Each screen's view model is built by an assisted factory that takes the screen's
 * SavedStateHandle; DaggerViewModelHelper turns such a factory into a ViewModelProvider.Factory.
 */
package ru.pelraro.authorizationsdk.di.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

interface CommonViewModelFactory<T : ViewModel> {
    fun create(savedStateHandle: SavedStateHandle): T
}

object DaggerViewModelHelper {
    fun <T : ViewModel> createFactory(handle: SavedStateHandle, factory: CommonViewModelFactory<T>) =
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <VM : ViewModel> create(modelClass: Class<VM>): VM = factory.create(handle) as VM
        }
}
