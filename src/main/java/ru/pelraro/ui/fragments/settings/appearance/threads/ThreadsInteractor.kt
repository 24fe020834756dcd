/*
 * Checkbox interactor that turns mail threading on or off for the active login. A change shows at
 * once and is reported to analytics. It is then sent through the executor to the data manager. On
 * failure the checkbox is set back and an error message appears; on success the change is recorded
 * in local storage and the data manager is notified.
 */
package ru.pelraro.ui.fragments.settings.appearance.threads

import android.content.SharedPreferences
import park.outlook.sign.`in`.client.R
import ru.pelraro.analytics.MailAppAnalytics
import ru.pelraro.error_resolver.CoroutineExecutor
import ru.pelraro.logic.content.DataManager
import ru.pelraro.logic.helpers.HelpersRepository
import ru.pelraro.settings.items.checkbox.CheckboxInteractorImpl
import ru.pelraro.ui.fragments.settings.threads.MailGroupingChangeLocalStorage
import ru.pelraro.util.log.Log
import ru.pelraro.util.log.LogConfig

@LogConfig(logTag = "ThreadsInteractor")
class ThreadsInteractor(
    sharedPref: SharedPreferences,
    prefKey: String,
    defaultValue: Boolean,
    private val analytics: MailAppAnalytics,
    private val dataManager: DataManager,
    private val executor: CoroutineExecutor
) : CheckboxInteractorImpl(sharedPref, prefKey, defaultValue) {

    /**
     * The executor is attached to this interactor's scope here, before onCheckboxStateChanged can
     * hand it any work.
     */
    init {
        executor.attach(getScope())
    }

    override fun onCheckboxStateChanged() {
        super.onCheckboxStateChanged()
        // Captured once and used by both listener callbacks, so a rollback restores the opposite
        // of what was requested, even if the checkbox changes again before the result arrives.
        val state = isChecked() //user expected result
        log.i("Changing threads state to $state")
        analytics.threadsCheckboxState(state)
        executor.execute {
            val login = dataManager.getActiveLogin()
            val context = dataManager.applicationContext
            val localStorage = MailGroupingChangeLocalStorage(context)

            // on failure the checkbox is rolled back to the previous state
            dataManager.setThreadsEnabled(login, state, object : HelpersRepository.UpdateOperationListener {
                override fun onChangeError() {
                    log.e("State change error, rollback to ${!state} state")
                    setChecked(!state)
                    errorMessage.show(R.string.thread_preference_sync_fail)
                }

                override fun onChangeSuccess() {
                    log.i("State has been changed")
                    // Only a non-null login gets its local changed flag set, but
                    // onThreadsStateChanged is called with the login even when it is null.
                    login?.let { localStorage.setChanged(it, true) }
                    dataManager.onThreadsStateChanged(login)
                }
            })
        }
    }

    companion object {
        private val log = Log.getLog(ThreadsInteractor::class.java)
    }
}
