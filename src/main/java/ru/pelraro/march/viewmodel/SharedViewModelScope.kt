package ru.pelraro.march.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.scopes.ViewModelScoped
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

/**
 * The coroutine scope that a screen's feature models share: the scope of the view model that
 * registers itself here, so their work ends when that view model is cleared. The feature models
 * are built before it registers, so they reach the scope only when they launch.
 */
@ViewModelScoped
class SharedViewModelScope @Inject constructor() : CoroutineScope {

    private lateinit var viewModel: ViewModel

    fun register(viewModel: ViewModel) {
        this.viewModel = viewModel
    }

    override val coroutineContext: CoroutineContext
        get() = viewModel.viewModelScope.coroutineContext
}
