package ru.pelraro.ui.fragments.view.toolbar.bottom

import ru.pelraro.ui.bottombar.BottomBar

/** A bottom toolbar that slides away and back. */
interface BottomToolBar {
    fun addCollapsingListener(listener: BottomBar.CollapsingListener)
}
