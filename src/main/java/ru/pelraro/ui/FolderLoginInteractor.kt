/*
 * Contract for opening a folder by id with an optional password; results are delivered through the
 * DataChannel, and State lists the possible outcomes.
 */
package ru.pelraro.ui

import ru.pelraro.march.channel.DataChannel

interface FolderLoginInteractor {

    fun loginToFolder(@Suppress("UNUSED_PARAMETER") folderId: Long, @Suppress("UNUSED_PARAMETER") folderPass: String?)
    fun getDataChannel(): DataChannel<State>

    sealed class State {

        object AccessSuccess : State()

        object AccessDenied : State()

        object Cancelled : State()

        object Error : State()
    }
}
