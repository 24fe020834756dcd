/*
 * Loads the main page content through the use case and publishes Loading, MainPage or Error
 * through screen. UI events come in through handler. A location-permission grant reloads and flags
 * the result, while a refresh first switches back to Loading. The view model registers as a
 * mailbox context listener in init and unregisters in onCleared, reloading on every context
 * change. Each reload cancels the previous job, so only the latest load can set the screen.
 */
package ru.pelraro.mainpage.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import ru.pelraro.logic.content.DataManager
import ru.pelraro.logic.content.MailboxContext
import ru.pelraro.mainpage.domain.LoadMainPageUseCase
import ru.pelraro.march.viewmodel.createEventHandler
import ru.pelraro.portal.app.adapter.mainpage.MainPageDataStoreRepository
import ru.pelraro.util.log.Logger

@HiltViewModel
internal class MainPageViewModel @Inject constructor(private val dispatcher: CoroutineDispatcher,
                                 val eventDispatcher: CoroutineDispatcher,
                                 private val loadMainPageContent: LoadMainPageUseCase,
                                 private val dataStoreRepository: MainPageDataStoreRepository,
                                 private val dataManager: DataManager,
                                 log: Logger) : ViewModel(), DataManager.ContextChangedListener {

    private val logger: Logger = log.createLogger("MainPageViewModel")

    /**
     * The load in flight, if any. It is cancelled before a new one starts so an older result
     * cannot overwrite a newer one.
     */
    private var reloadJob: Job? = null
    /**
     * Starts as Loading. init only registers the listener, so nothing is loaded until an event or
     * a context change arrives.
     */
    private val screenState = MutableStateFlow<Screen>(Screen.Loading)
    val screen: StateFlow<Screen> = screenState

    /**
     * Created on first access by createEventHandler, which is given viewModelScope,
     * eventDispatcher and the logger.
     */
    val handler: (Event) -> Unit by lazy {
        createEventHandler(viewModelScope, eventDispatcher, logger) { event: Event ->
            when (event) {
                Event.LocationPermissionGranted -> reloadContent(afterPermissionGranted = true)
                // Unlike the permission path, a refresh resets the screen to Loading before
                // reloading.
                Event.RefreshContent -> loadRemote()
            }
        }
    }

    init {
        dataManager.addContextChangedListener(this)
    }

    private fun loadRemote() {
        screenState.value = Screen.Loading
        reloadContent(afterPermissionGranted = false)
    }

    private fun reloadContent(afterPermissionGranted: Boolean) {
        reloadJob?.cancel()
        reloadJob = viewModelScope.launch(dispatcher) {
            val content = loadMainPageContent()
            val divkitContent = content.cells
            // Null cells count as failure: they give Error, and the content is not marked as
            // loaded. A non-null list, even an empty one, gives MainPage with isActual taken from
            // the use case.
            screenState.value = if (divkitContent != null) {
                dataStoreRepository.markContentLoaded()
                Screen.MainPage(divkitContent, content.isActual, afterPermissionGranted)
            } else {
                Screen.Error
            }
        }
    }

    /**
     * The new context is ignored. Any change, including to null, reloads without first showing
     * Loading.
     */
    override fun onContextChanged(context: MailboxContext?) {
        reloadContent(afterPermissionGranted = false)
    }

    override fun onCleared() {
        // Balances the registration made in init.
        dataManager.removeContextChangedListener(this)
    }

    internal sealed interface Screen {
        data object Loading : Screen
        data class MainPage(val divkitContent: List<DivKitContentMapper.Cell>,
                            val isActual: Boolean,
                            val afterPermissionGranted: Boolean) : Screen

        data object Error : Screen
    }

    internal sealed interface Event {
        data object LocationPermissionGranted : Event
        data object RefreshContent : Event
    }
}
