package ru.pelraro.ui.fragments.mailbox.mailview

import dagger.hilt.android.scopes.ViewModelScoped
import javax.inject.Inject
import ru.pelraro.logic.content.AccessCallBackHolder
import ru.pelraro.logic.content.AccessibilityAction
import ru.pelraro.logic.content.InteractorAccessInvoker

/**
 * The access checks of the screen that shows the mail view, for the feature models that the
 * screen's view model holds: the screen provides its own when it attaches. An action that runs
 * before that runs unchecked.
 */
@ViewModelScoped
class SharedAccessor @Inject constructor() : InteractorAccessInvoker {

    private lateinit var invoker: InteractorAccessInvoker

    fun provide(invoker: InteractorAccessInvoker) {
        this.invoker = invoker
    }

    override fun access(action: AccessibilityAction) {
        if (::invoker.isInitialized) invoker.access(action) else action.access(AccessCallBackHolder(null, null))
    }
}
