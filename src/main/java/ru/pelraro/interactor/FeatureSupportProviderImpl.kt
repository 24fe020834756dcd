package ru.pelraro.interactor

import android.content.Context
import ru.pelraro.logic.content.DataManager

/** Tells the presenters which of the app's features the account in use supports. */
class FeatureSupportProviderImpl(private val dataManager: DataManager, private val context: Context)
