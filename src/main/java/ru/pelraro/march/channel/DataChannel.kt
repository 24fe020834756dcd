package ru.pelraro.march.channel

import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

/**
 * A value that an interactor posts and a screen observes while its view lives; posts from another
 * thread reach the observers on the main thread.
 */
class DataChannel<T> {

    private val data = MutableLiveData<T>()

    val value: T?
        get() = data.value

    fun post(value: T) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            data.value = value
        } else {
            data.postValue(value)
        }
    }

    fun observe(owner: LifecycleOwner, observer: (T) -> Unit) {
        data.observe(owner) { observer(it) }
    }
}
