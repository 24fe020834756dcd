package ru.pelraro.mainpage.domain

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import ru.pelraro.logic.content.DataManager
import ru.pelraro.mailbox.cmd.CommandStatus
import ru.pelraro.mailbox.cmd.server.RequestMainPageCommand
import ru.pelraro.mainpage.ui.DivKitContentMapper
import ru.pelraro.portal.app.adapter.mainpage.MainPageDataStoreRepository

/**
 * Loads the main page of the account in use from the server. When the server does not give it,
 * the page that was loaded last for the account is given, as not actual; without one, no cells.
 */
class LoadMainPageUseCase @Inject constructor(
    @ApplicationContext private val context: Context,
    private val dataManager: DataManager,
    private val dataStoreRepository: MainPageDataStoreRepository,
    private val mapper: DivKitContentMapper
) {

    suspend operator fun invoke(): MainPageContent = withContext(Dispatchers.IO) {
        val mailboxContext = dataManager.mailboxContext
        val login = mailboxContext.profile?.login ?: return@withContext MainPageContent(null, false)
        val status = RequestMainPageCommand(context, mailboxContext).execute()
        if (status is CommandStatus.OK<*>) {
            val cells = status.data as JSONArray
            dataStoreRepository.saveContent(login, cells.toString())
            MainPageContent(mapper.map(cells), true)
        } else {
            MainPageContent(dataStoreRepository.getContent(login)?.let { mapper.map(JSONArray(it)) }, false)
        }
    }
}
