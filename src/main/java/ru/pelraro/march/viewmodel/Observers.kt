package ru.pelraro.march.viewmodel

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/** Hands the flow's values to the observer while the activity is started. */
fun <T> ComponentActivity.observeOnActivity(flow: Flow<T>, observer: (T) -> Unit) = observe(this, flow, observer)

/** Hands the flow's values to the observer while the fragment's view is started. */
fun <T> Fragment.observeOnFragment(flow: Flow<T>, observer: (T) -> Unit) = observe(viewLifecycleOwner, flow, observer)

private fun <T> observe(owner: LifecycleOwner, flow: Flow<T>, observer: (T) -> Unit) {
    owner.lifecycleScope.launch {
        owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            flow.collect { observer(it) }
        }
    }
}
