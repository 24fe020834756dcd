/*
 * Backs the portal mode row with a checkbox interactor that reads its state from the manager's
 * preferences under KEY_PORTAL_MODE and, on a change, switches the mode before telling observers.
 */
package ru.pelraro.ui.fragments.settings.appearance.portal

import androidx.fragment.app.Fragment
import ru.pelraro.portal.PortalManager
import ru.pelraro.settings.items.ItemsInteractorFactoryImpl
import ru.pelraro.settings.items.checkbox.CheckboxInteractor
import ru.pelraro.settings.items.checkbox.CheckboxInteractorImpl
import ru.pelraro.utils.Locator

/**
 * The portal mode row: checked while the portal mode is on, and a tap turns it on or off.
 */
class PortalToggleCheckboxInteractorFactory(fragment: Fragment) : ItemsInteractorFactoryImpl(fragment) {

    /**
     * Looked up at construction, so the fragment must already be attached, or requireContext
     * throws.
     */
    private val portalManager = Locator.from(fragment.requireContext()).locate(PortalManager::class.java)

    /**
     * prefKey and defaultValue are ignored; the row always uses KEY_PORTAL_MODE with false as its
     * default.
     */
    override fun createCheckboxInteractor(prefKey: String, defaultValue: Boolean): CheckboxInteractor =
        getInteractorObtainer().obtainInteractor(PortalToggleCheckboxInteractor::class.java) {
            PortalToggleCheckboxInteractor(portalManager)
        }

    class PortalToggleCheckboxInteractor(private val portalManager: PortalManager) :
        CheckboxInteractorImpl(portalManager.preferences, PortalManager.KEY_PORTAL_MODE, false) {

        override fun setChecked(checked: Boolean) {
            if (checked) portalManager.activatePortalMode() else portalManager.deactivatePortalMode()
            // Posted only after the manager call, and the base setChecked is not called, so this
            // channel is how observers learn the new state.
            checkedChannel.post(checked)
        }
    }
}
