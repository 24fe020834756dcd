package ru.pelraro.ui.fragments.settings.application.callerident

import androidx.fragment.app.Fragment
import ru.pelraro.settings.items.ItemsInteractorFactoryImpl

/** The caller identification row: a flag in the app's preferences. */
class CallerIdentSettingsInteractorFactory(fragment: Fragment) : ItemsInteractorFactoryImpl(fragment)
