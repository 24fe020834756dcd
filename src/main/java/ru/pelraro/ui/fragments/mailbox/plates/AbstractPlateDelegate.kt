package ru.pelraro.ui.fragments.mailbox.plates

import android.view.View

/** The base of the plates that a message screen shows above the message. */
abstract class AbstractPlateDelegate {

    /** The screen that holds the plates. */
    interface PlateViewOwner {
        fun showPlateView(view: View)

        fun hidePlateView(view: View)
    }
}
