/*
 * Keeps the screens a flow has shown, one per kind, and tells the host which screen to show next.
 */
package ru.pelraro.authorizationsdk.feature.authactivity.screens

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class ScreensUtil(private val scope: CoroutineScope) {

    class State {
        val screens: MutableMap<Class<*>, Screen> = LinkedHashMap()
    }

    /** Show [screen]; with [isReplace] it takes the place of the current one in the back stack. */
    data class Event(val screen: Screen, val isReplace: Boolean)

    val state = State()
    private val channel = Channel<Event>(Channel.UNLIMITED)
    val events: Flow<Event> = channel.receiveAsFlow()

    fun show(screen: Screen, isReplace: Boolean) {
        state.screens[screen.javaClass] = screen
        scope.launch { channel.send(Event(screen, isReplace)) }
    }
}
