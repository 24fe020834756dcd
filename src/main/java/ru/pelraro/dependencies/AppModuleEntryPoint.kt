/*
 * Lets code outside Hilt injection pull singleton-component bindings when it has only a Context.
 * The interface lists the bindings that Hilt must expose, and each companion helper resolves the
 * entry point from the application context, then calls the matching getter. Nothing is cached
 * here, so every helper call goes through EntryPointAccessors again.
 */
package ru.pelraro.dependencies

import android.content.Context
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.hilt.android.EntryPointAccessors
import ru.pelraro.analytics.WebViewErrorAnalytics
import ru.pelraro.analytics.monitor.SamplingProfiler
import ru.pelraro.android_utils.provider.MemoryInfoProvider
import ru.pelraro.appmetricstracker.api.AppMetricsTracker
import ru.pelraro.consent.ConsentManager
import ru.pelraro.logic.content.PermissionAccess
import ru.pelraro.util.analytics.counter.SessionEventLoggerCounter
import ru.pelraro.util.log.LogRepository
import ru.pelraro.util.relocation.AccountRelocationManager
import ru.pelraro.util.relocation.LicenseAgreementConfigRepository

@EntryPoint
@InstallIn(SingletonComponent::class)
interface AppModuleEntryPoint {

    /**
     * Every getter below needs a binding in the singleton component, or Hilt fails the build.
     */
    fun getLogRepository(): LogRepository

    fun getRelocationManager(): AccountRelocationManager

    /**
     * Resolves the same unqualified Boolean binding that provideNewExternalAuthInteractor
     * receives, and in these modules that binding is provideNewExternalAuthEnabled.
     */
    fun isFeatureEnabled(): Boolean

    fun getMemoryInfoProvider(): MemoryInfoProvider

    fun getLicenseAgreementConfigRepository(): LicenseAgreementConfigRepository

    fun getAppMetricsTracker(): AppMetricsTracker?

    fun getWebViewErrorAnalytics(): WebViewErrorAnalytics

    fun getSamplingProfiler(): SamplingProfiler

    fun getPermissionHistory(): PermissionAccess.History

    fun getConsentManager(): ConsentManager

    fun getBuildVersion(): Int

    fun getReleaseVersion(): Int

    fun getEventLoggerCounter(): SessionEventLoggerCounter

    companion object {
        /**
         * Going through applicationContext lets any Context, such as an Activity, be passed in,
         * but the application itself must be a Hilt application.
         */
        private fun getEntryPoint(context: Context): AppModuleEntryPoint {
            return EntryPointAccessors.fromApplication(
                context.applicationContext,
                AppModuleEntryPoint::class.java
            )
        }

        @JvmStatic
        fun getAccountRelocationManager(context: Context): AccountRelocationManager {
            return getEntryPoint(context).getRelocationManager()
        }

        fun getAppMetricsTracker(context: Context): AppMetricsTracker? {
            return getEntryPoint(context).getAppMetricsTracker()
        }

        fun getConsentManager(context: Context): ConsentManager {
            return getEntryPoint(context).getConsentManager()
        }

        @JvmStatic
        fun eventLoggerCounter(context: Context): SessionEventLoggerCounter {
            return getEntryPoint(context).getEventLoggerCounter()
        }

        fun getLogRepository(context: Context): LogRepository {
            return getEntryPoint(context).getLogRepository()
        }

        @JvmStatic
        fun getLicenseAgreementConfigRepository(context: Context): LicenseAgreementConfigRepository {
            return getEntryPoint(context).getLicenseAgreementConfigRepository()
        }

        @JvmStatic
        fun getStartupVersion(context: Context): Int {
            return getEntryPoint(context).getBuildVersion()
        }

        fun getReleaseVersion(context: Context): Int {
            return getEntryPoint(context).getReleaseVersion()
        }

        @JvmStatic
        fun getMemoryInfoProvider(context: Context): MemoryInfoProvider {
            return getEntryPoint(context).getMemoryInfoProvider()
        }

        @JvmStatic
        fun getPermissionHistory(context: Context): PermissionAccess.History {
            return getEntryPoint(context).getPermissionHistory()
        }

        @JvmStatic
        fun getSamplingProfiler(context: Context): SamplingProfiler {
            return getEntryPoint(context).getSamplingProfiler()
        }

        /**
         * Looks the flag up again on every call instead of storing it.
         */
        fun isFeatureEnabled(context: Context): Boolean {
            return getEntryPoint(context).isFeatureEnabled()
        }

        fun getWebViewErrorAnalytics(context: Context): WebViewErrorAnalytics {
            return getEntryPoint(context).getWebViewErrorAnalytics()
        }
    }
}
