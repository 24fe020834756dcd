/*
 * Holds the filter list screen's state for one account, whose login comes from the saved state
 * under "account". loadFilters sets the loading flag, then on the IO dispatcher reads the folders
 * and asks the data manager for the account's filters. On success it publishes a fresh loaded
 * state; on error it keeps the previous lists and marks them loaded. Taps become OpenFilter events
 * on a shared flow, and a switch tap stores the flipped flag and reloads on either outcome.
 */
package ru.pelraro.filter.viewmodel

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ru.pelraro.auth.consumer.AuthConsumer
import ru.pelraro.data.entities.Filter
import ru.pelraro.data.entities.MailBoxFolder
import ru.pelraro.data.dao.MailContentProvider
import ru.pelraro.filter.navigation.FiltersSettingsNavigator
import ru.pelraro.logic.content.DataManager
import ru.pelraro.logic.content.impl.CommonDataManager
import javax.inject.Inject

/**
 * The mail filters of the account in the fragment's "account" argument, read from the data layer;
 * a filter's switch turns it on or off and stores it, the other taps lead to the filter's screen.
 */
@HiltViewModel
class FiltersSettingsViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * The !! throws at creation when the argument is missing, so the fragment must put the login
     * under "account".
     */
    private val login: String = savedStateHandle["account"]!!
    private val dataManager: DataManager = CommonDataManager.from(context)
    private val authConsumer = AuthConsumer()
    private val state = MutableStateFlow(State(emptyList(), emptyList(), loaded = false, loading = false))
    /**
     * tryEmit never suspends. With replay zero, events sent while nothing collects are lost, one
     * event can wait for a busy collector, and a further one is dropped.
     */
    private val navigationEvents = MutableSharedFlow<FiltersSettingsNavigator.Event>(extraBufferCapacity = 1)

    fun state(): Flow<State> = state

    fun navigationEvents(): Flow<FiltersSettingsNavigator.Event> = navigationEvents

    fun authConsumer(): AuthConsumer = authConsumer

    fun loadFilters() {
        // Set before the launch so the loading flag shows at once; the filters and folders keep
        // their previous values meanwhile.
        state.value = state.value.copy(loading = true)
        viewModelScope.launch(Dispatchers.IO) {
            // Reads every stored folder with no filtering by login, off the main thread.
            val folders = MailContentProvider.getFoldersDao(context).queryForAll()
            dataManager.getFilters(login, object : DataManager.GetFiltersListener {
                override fun onSuccess(filters: MutableList<Any?>) {
                    // The listener's list is untyped, so the cast is unchecked and its elements
                    // are not checked as Filter here.
                    @Suppress("UNCHECKED_CAST")
                    state.value = State(filters as List<Filter>, folders, loaded = true, loading = false)
                }

                override fun onError() {
                    // On error the old filters and folders stay, but loaded turns true so the
                    // screen stops waiting.
                    state.value = state.value.copy(loaded = true, loading = false)
                }
            })
        }
    }

    fun onNewFilterClicked() {
        navigationEvents.tryEmit(FiltersSettingsNavigator.Event.OpenFilter(login, null))
    }

    fun onFilterInfoClicked(filter: Filter) = onFilterItemClicked(filter)

    fun onFilterItemClicked(filter: Filter) {
        navigationEvents.tryEmit(FiltersSettingsNavigator.Event.OpenFilter(login, filter.id))
    }

    fun onFilterSwitchClicked(filter: Filter) {
        viewModelScope.launch(Dispatchers.IO) {
            // Sends the opposite of the current flag; for example, an enabled filter is sent with
            // false.
            dataManager.setFilterEnabled(filter, !filter.isEnabled, object : DataManager.UpdateFilterListener {
                // Both outcomes reload the whole list, so the switch shows what the store holds
                // after the attempt.
                override fun onFilterUpdated(failedFilterIds: MutableList<Any?>, filterId: String) = loadFilters()

                override fun onFilterUpdateRejected(failedFilterIds: MutableList<Any?>, filterId: String) = loadFilters()
            })
        }
    }

    data class State(val filters: List<Filter>, val folders: List<MailBoxFolder>, val loaded: Boolean, val loading: Boolean) {
        fun filters() = filters
        fun folders() = folders
        fun isLoaded() = loaded
        fun isLoading() = loading
    }
}
