/*
 * Supplies the threads settings checkbox with a ThreadsInteractor wired to the common data
 * manager, analytics and an IoExecutor, obtained per preference key through the fragment's
 * interactor obtainer.
 */
package ru.pelraro.ui.fragments.settings.appearance.threads

import androidx.fragment.app.Fragment
import ru.pelraro.analytics.MailAppDependencies
import ru.pelraro.interactor.IoExecutor
import ru.pelraro.logic.content.impl.CommonDataManager
import ru.pelraro.settings.items.ItemsInteractorFactoryImpl
import ru.pelraro.settings.items.checkbox.CheckboxInteractor
import ru.pelraro.ui.fragments.mailbox.AccessorHolder

class ThreadsInteractorFactory(fragment: Fragment)
    : ItemsInteractorFactoryImpl(fragment) {

    private val commonDataManager = CommonDataManager.from(fragment.context)
    /**
     * The hosting activity must implement AccessorHolder; any other activity makes this cast throw
     * when the factory is constructed.
     */
    private val interactorAccessor = (fragment.requireActivity() as AccessorHolder).getInteractorAccessor()
    private val  analytics = MailAppDependencies.analytics(fragment.context)

    override fun createCheckboxInteractor(prefKey: String, defaultValue: Boolean): CheckboxInteractor {
        val executor = IoExecutor(interactorAccessor, commonDataManager)
        // Lookup is keyed by the interactor class plus prefKey; the lambda builds the instance
        // with the executor created just above.
        return getInteractorObtainer().obtainByKey(ThreadsInteractor::class.java, prefKey) {
            ThreadsInteractor(getPreferences(), prefKey, defaultValue, analytics, commonDataManager, executor)
        }
    }
}
