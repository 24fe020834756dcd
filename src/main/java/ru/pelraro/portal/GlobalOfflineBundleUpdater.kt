package ru.pelraro.portal

import javax.inject.Inject
import javax.inject.Singleton

/** Updates the portal apps' offline bundles. */
@Singleton
class GlobalOfflineBundleUpdater @Inject constructor()
