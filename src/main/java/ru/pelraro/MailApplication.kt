/*
 * The application: Hilt's singleton component lives here, and so do the shared services that
 * Locator hands out, among them the data manager.
 */
package ru.pelraro

import android.app.Application
import dagger.hilt.android.HiltAndroidApp
import ru.pelraro.analytics.MailAppAnalytics
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.logic.content.impl.CommonDataManager
import ru.pelraro.portal.PortalManager
import ru.pelraro.ui.promosheet.PromoAnimationPreloader
import ru.pelraro.util.UiTaskScheduler
import ru.pelraro.utils.Locator

@HiltAndroidApp(Application::class)
open class MailApplication : Hilt_MailApplication() {

    val locator = Locator().apply {
        register(CommonDataManager::class.java) { CommonDataManager(this@MailApplication) }
        register(ConfigurationRepository::class.java) { ConfigurationRepository() }
        register(MailAppAnalytics::class.java) { MailAppAnalytics() }
        register(UiTaskScheduler::class.java) { UiTaskScheduler() }
        register(PortalManager::class.java) { PortalManager(this@MailApplication) }
        register(PromoAnimationPreloader::class.java) { PromoAnimationPreloader(this@MailApplication) }
    }

    fun getDataManager(): CommonDataManager = locator.locate(CommonDataManager::class.java)
}
