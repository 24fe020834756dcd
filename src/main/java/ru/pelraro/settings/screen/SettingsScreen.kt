package ru.pelraro.settings.screen

import android.view.View
import android.view.ViewGroup
import ru.pelraro.march.interactor.InteractorObtainer

/**
 * Joins a settings screen: the creator's interactor decides the rows, the creator makes a view for
 * each, and the container shows them in that order, again whenever the interactor posts.
 */
object SettingsScreen {

    interface Creator<T> {
        fun createView(item: T): View

        fun createInteractor(interactorObtainer: InteractorObtainer): SettingsInteractor<T>
    }

    @JvmStatic
    fun <T> attach(interactorObtainer: InteractorObtainer, container: ViewGroup, creator: Creator<T>) {
        val interactor = creator.createInteractor(interactorObtainer)
        interactor.itemsChannel.observe(interactorObtainer.lifecycleOwner) { items ->
            container.removeAllViews()
            items.forEach { container.addView(creator.createView(it)) }
        }
        interactor.loadItems()
    }
}
