/*
 * Stand-ins: the start-up actions of services that are not part of this build, outside SDKs
 * (Firebase, Google Analytics, Mediascope, myTarget, caller identification) and background services
 * of the app that have no code here (database shrink, package check, radar logs, statistics,
 * partnership, translations). The sign-in SDK needs no set-up at start: AuthActivity builds its
 * graph. Each one only notes in the log, under the tag "AppStartup", that it ran.
 */
package ru.pelraro.setup.action

import javax.inject.Inject
import ru.pelraro.setup.AppStartUp
import ru.pelraro.util.log.Log

abstract class StandInAppStartup(private val service: String) : AppStartUp {

    override fun start() = Log.getLog("AppStartup").i("$service: not in this build")
}

class FirebaseAppStartup @Inject constructor() : StandInAppStartup("Firebase")

class MyTargetManagerAppStartup @Inject constructor() : StandInAppStartup("myTarget manager")

class ShrinkAppStartup @Inject constructor() : StandInAppStartup("database shrink")

class InstalledPackagesCheckAppStartup @Inject constructor() : StandInAppStartup("installed packages check")

class SendRadarLogsAppStartup @Inject constructor() : StandInAppStartup("radar logs")

class CallerIdentAppStartup @Inject constructor() : StandInAppStartup("caller identification")

class AppStatisticSenderStartup @Inject constructor() : StandInAppStartup("app statistics")

class PartnershipAppStartup @Inject constructor() : StandInAppStartup("partnership")

class TranslationsAppStartup @Inject constructor() : StandInAppStartup("translations")

class MediascopeAppStartup @Inject constructor() : StandInAppStartup("Mediascope")

class NewAuthorizeComposeSdkStartup @Inject constructor() : StandInAppStartup("sign-in SDK")

class GoogleAnalyticsAppStartup @Inject constructor() : StandInAppStartup("Google Analytics")
