package ru.pelraro.ui.fragments.settings.application.contact_export

import androidx.fragment.app.Fragment
import ru.pelraro.settings.items.ItemsInteractorFactoryImpl

/** The contact backup row: a flag in the app's preferences. */
class ContactExportInteractorFactory(fragment: Fragment) : ItemsInteractorFactoryImpl(fragment)
