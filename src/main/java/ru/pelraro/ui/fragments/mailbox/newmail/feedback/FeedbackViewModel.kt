package ru.pelraro.ui.fragments.mailbox.newmail.feedback

import androidx.lifecycle.ViewModel
import ru.pelraro.march.channel.DataChannel

/** The user's wish to report a problem: the screen that hosts the menu takes it from here. */
class FeedbackViewModel : ViewModel() {

    val reportBugRequests = DataChannel<Unit>()

    fun onReportBugClicked() = reportBugRequests.post(Unit)
}
