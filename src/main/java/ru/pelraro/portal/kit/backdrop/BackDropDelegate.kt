package ru.pelraro.portal.kit.backdrop

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.pelraro.ui.backdrop.BackDropStateListener

/**
 * A backdrop: a front layer (the list) over a back layer, with BottomSheetBehavior states.
 */
interface BackDropDelegate {
    fun getState(): Int

    /** The list that scrolls inside the front layer. */
    fun attachRecyclerView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?, recyclerView: RecyclerView)

    fun addStateListener(backDropStateListener: BackDropStateListener)

    fun removeStateListener(backDropStateListener: BackDropStateListener)

    /** Brings the front layer back to its resting (collapsed) place. */
    fun reset()

    fun setThemeOn(isThemeOn: Boolean)

    fun onSaveInstanceState(outState: Bundle)

    fun restoreState(saveInstanceState: Bundle?)
}
