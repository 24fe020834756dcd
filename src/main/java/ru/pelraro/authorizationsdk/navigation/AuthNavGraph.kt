/*
 * The flow's navigation graph: one destination per screen kind, each showing its content from
 * AuthNavScreens; and how a screen event of the flow becomes a navigation.
 */
package ru.pelraro.authorizationsdk.navigation

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navOptions
import ru.pelraro.authorizationsdk.di.AuthorizeSdkComponent
import ru.pelraro.authorizationsdk.feature.authactivity.screens.Screen
import ru.pelraro.authorizationsdk.feature.authactivity.screens.ScreensUtil

@Composable
internal fun AuthNavGraph(
    navController: NavHostController,
    component: AuthorizeSdkComponent,
    onResult: (String, Bundle?) -> Unit,
) {
    val screens = AuthNavScreens
    // Each destination is keyed by its Screen class; Start and the two final screens show nothing,
    // and a screen kind left out of this map gets no destination.
    val destinations = mapOf(
        Screen.Start::class.java to screens.emptyScreen,
        Screen.FinalAuthorized::class.java to screens.emptyScreen,
        Screen.FinalToRegisteration::class.java to screens.emptyScreen,
        Screen.Password::class.java to screens.passwordScreen,
        Screen.Captcha::class.java to screens.webCaptchaScreen,
        Screen.OneTimeCode::class.java to screens.oneTimeCodeScreen,
        Screen.Yahoo::class.java to screens.yahooScreen,
        Screen.Yandex::class.java to screens.yandexScreen,
        Screen.YandexHelp::class.java to screens.yandexHelpScreen,
        Screen.GoogleNative::class.java to screens.googleNativeScreen,
        Screen.SecondStep::class.java to screens.secondStepScreen,
        Screen.ExternalAccMigration::class.java to screens.externalAccMigrationScreen,
        Screen.QrAuth::class.java to screens.qrAuthScreen,
        Screen.Outlook::class.java to screens.outlookScreen,
        Screen.CustomServer::class.java to screens.customServerScreen,
    )
    // The start route must equal Screen.Start's simple name, the name it is registered under
    // below.
    NavHost(navController = navController, startDestination = Screen.Start.route) {
        // Routes are the classes' simple names, so a screen's route must match its class name for
        // findNode to resolve it.
        destinations.forEach { (screen, content) ->
            composable(screen.simpleName) { entry -> content(entry, onResult, component) }
        }
    }
}

/** Navigates to the event's screen with its parameters; a replacing screen takes the current one's place. */
internal fun NavController.show(event: ScreensUtil.Event) {
    // An event whose route has no destination is dropped without navigating.
    val node = graph.findNode(event.screen.route) ?: return
    // Captured before navigate, since the pop must target the screen being left.
    val current = currentDestination?.id
    navigate(node.id, event.screen.args(), navOptions {
        // With isReplace the current entry is popped inclusively, so back skips it; if there is no
        // current destination the screen is simply pushed.
        if (event.isReplace && current != null) popUpTo(current) { inclusive = true }
    })
}
