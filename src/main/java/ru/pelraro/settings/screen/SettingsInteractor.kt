package ru.pelraro.settings.screen

import androidx.lifecycle.ViewModel
import ru.pelraro.march.channel.DataChannel

/**
 * Decides which rows a settings screen shows: loadItems posts them, in screen order, on
 * itemsChannel.
 */
abstract class SettingsInteractor<T> : ViewModel() {

    abstract val itemsChannel: DataChannel<List<T>>

    abstract fun loadItems()

    protected fun createDataChannel(): DataChannel<List<T>> = DataChannel()
}
