package ru.pelraro.portal.app.adapter

import androidx.recyclerview.widget.RecyclerView

/**
 * The list that scrolls inside a backdrop's front layer.
 */
class RecyclerScrollableView(private val recyclerView: RecyclerView) {
    fun scrollToTop() {
        recyclerView.scrollToPosition(0)
    }
}
