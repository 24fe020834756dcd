package ru.pelraro.util

import android.view.View

/**
 * Marks a view's state in its tag, where UI tests read it (for example whether the backdrop's front
 * layer is expanded).
 */
class TagsInjector {
    fun injectTag(view: View?, value: Boolean) {
        view?.tag = value
    }
}
