/*
 * Checkbox interactors come from the fragment's interactor obtainer, keyed by their class and
 * preference key, and read the app's default preferences. Subclasses reuse getInteractorObtainer
 * and getPreferences for their own row types.
 */
package ru.pelraro.settings.items

import android.content.SharedPreferences
import android.preference.PreferenceManager
import androidx.fragment.app.Fragment
import ru.pelraro.march.interactor.InteractorObtainer
import ru.pelraro.march.interactor.InteractorObtainers
import ru.pelraro.settings.items.checkbox.CheckboxInteractor
import ru.pelraro.settings.items.checkbox.CheckboxInteractorImpl

/**
 * Rows of a fragment's settings screen, stored in the app's default preferences; one interactor
 * per preference key.
 */
open class ItemsInteractorFactoryImpl(private val fragment: Fragment) : ItemsInteractorFactory {

    override fun createCheckboxInteractor(prefKey: String, defaultValue: Boolean): CheckboxInteractor =
        getInteractorObtainer().obtainByKey(CheckboxInteractorImpl::class.java, prefKey) {
            CheckboxInteractorImpl(getPreferences(), prefKey, defaultValue)
        }

    fun getInteractorObtainer(): InteractorObtainer = InteractorObtainers.fromFragment(fragment)

    /**
     * Needs the fragment attached, since requireContext throws otherwise.
     */
    fun getPreferences(): SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(fragment.requireContext())
}
