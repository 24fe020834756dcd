/*
 * Builds the content of each authorization screen as a composable extension on a navigation back
 * stack entry that takes a result callback and the SDK component. Every screen follows one path:
 * it takes a view model factory from the component, copies the entry's arguments into the entry's
 * saved state handle under the shared key "PARAMS", and gets a typed view model through
 * DaggerViewModelHelper.createFactory. It then hands that model and the callback to the matching
 * route composable. The callback takes a String and an optional Bundle and is passed on unchanged,
 * while the last screen ignores both of its inputs.
 */
package ru.pelraro.authorizationsdk.navigation

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import ru.pelraro.authorizationsdk.di.AuthorizeSdkComponent
import ru.pelraro.authorizationsdk.di.viewmodel.DaggerViewModelHelper
import ru.pelraro.authorizationsdk.feature.captcha.LudwigCaptchaRoute
import ru.pelraro.authorizationsdk.feature.captcha.WebCaptchaComposeViewModel
import ru.pelraro.authorizationsdk.feature.customserver.presentation.CustomServerRoute
import ru.pelraro.authorizationsdk.feature.customserver.presentation.CustomServerViewModel
import ru.pelraro.authorizationsdk.feature.externalmigration.presentation.ExternalAccMigrationRoute
import ru.pelraro.authorizationsdk.feature.externalmigration.presentation.ExternalAccMigrationViewModel
import ru.pelraro.authorizationsdk.feature.google.GoogleNativeRoute
import ru.pelraro.authorizationsdk.feature.google.GoogleNativeViewModel
import ru.pelraro.authorizationsdk.feature.onetimecode.OneTimeCodeRoute
import ru.pelraro.authorizationsdk.feature.onetimecode.OneTimeCodeViewModel
import ru.pelraro.authorizationsdk.feature.outlook.presentation.OutlookRoute
import ru.pelraro.authorizationsdk.feature.outlook.presentation.OutlookViewModel
import ru.pelraro.authorizationsdk.feature.password.presentation.PasswordRoute
import ru.pelraro.authorizationsdk.feature.password.presentation.PasswordViewModel
import ru.pelraro.authorizationsdk.feature.qr.QrAuthScreenRoute
import ru.pelraro.authorizationsdk.feature.qr.QrAuthViewModel
import ru.pelraro.authorizationsdk.feature.secondfactor.presentation.SecondStepRoute
import ru.pelraro.authorizationsdk.feature.secondfactor.presentation.SecondStepViewModel
import ru.pelraro.authorizationsdk.feature.yahoo.presentation.YahooRoute
import ru.pelraro.authorizationsdk.feature.yahoo.presentation.YahooViewModel
import ru.pelraro.authorizationsdk.feature.yandex.presentation.YandexRoute
import ru.pelraro.authorizationsdk.feature.yandex.presentation.YandexViewModel
import ru.pelraro.authorizationsdk.feature.yandexhelp.YandexHelpRoute
import ru.pelraro.authorizationsdk.feature.yandexhelp.YandexHelpViewModel

/**
 * Screen contents of the authorization navigation graph. Each screen puts the
 * navigation arguments into its saved state handle under "PARAMS" before the
 * view model is created, so the view model can read them.
 */
internal object AuthNavScreens {

    /**
     * The write to "PARAMS" runs on every composition of this entry, not just the first. When the
     * current ViewModelStoreOwner already holds a PasswordViewModel, viewModel returns that
     * instance without using the factory, so later writes only replace the stored arguments. If
     * the entry has no arguments, null is stored under the key.
     */
    val passwordScreen: @Composable NavBackStackEntry.(
        onResult: (String, Bundle?) -> Unit,
        sdkComponent: AuthorizeSdkComponent
    ) -> Unit = { onResult, sdkComponent ->
        val factory = sdkComponent.passwordViewModelFactory()
        val stateHandle = savedStateHandle
        stateHandle["PARAMS"] = arguments
        val model = viewModel<PasswordViewModel>(
            factory = DaggerViewModelHelper.createFactory(stateHandle, factory)
        )
        PasswordRoute(model, onResult)
    }

    /**
     * This screen takes the same steps as the password screen: the captcha model is built from
     * webCaptchaViewModelFactory, then shown by LudwigCaptchaRoute, which receives onResult
     * unchanged.
     */
    val webCaptchaScreen: @Composable NavBackStackEntry.(
        onResult: (String, Bundle?) -> Unit,
        sdkComponent: AuthorizeSdkComponent
    ) -> Unit = { onResult, sdkComponent ->
        val factory = sdkComponent.webCaptchaViewModelFactory()
        val stateHandle = savedStateHandle
        stateHandle["PARAMS"] = arguments
        val model = viewModel<WebCaptchaComposeViewModel>(
            factory = DaggerViewModelHelper.createFactory(stateHandle, factory)
        )
        LudwigCaptchaRoute(model, onResult)
    }

    /**
     * The factory is fetched from sdkComponent inside the lambda, so every recomposition asks the
     * component again. The factory only takes effect when viewModel has no stored
     * OneTimeCodeViewModel and has to create one.
     */
    val oneTimeCodeScreen: @Composable NavBackStackEntry.(
        onResult: (String, Bundle?) -> Unit,
        sdkComponent: AuthorizeSdkComponent
    ) -> Unit = { onResult, sdkComponent ->
        val factory = sdkComponent.oneTimeCodeViewModelFactory()
        val stateHandle = savedStateHandle
        stateHandle["PARAMS"] = arguments
        val model = viewModel<OneTimeCodeViewModel>(
            factory = DaggerViewModelHelper.createFactory(stateHandle, factory)
        )
        OneTimeCodeRoute(model, onResult)
    }

    /**
     * viewModel keys the stored instance by the generic type when no key is given, so a second
     * call for YahooViewModel in the same owner returns the same instance.
     */
    val yahooScreen: @Composable NavBackStackEntry.(
        onResult: (String, Bundle?) -> Unit,
        sdkComponent: AuthorizeSdkComponent
    ) -> Unit = { onResult, sdkComponent ->
        val factory = sdkComponent.yahooViewModelFactory()
        val stateHandle = savedStateHandle
        stateHandle["PARAMS"] = arguments
        val model = viewModel<YahooViewModel>(
            factory = DaggerViewModelHelper.createFactory(stateHandle, factory)
        )
        YahooRoute(model, onResult)
    }

    /**
     * Unlike the other screens, the factory here comes from yandexAssistedFactory. It still goes
     * through DaggerViewModelHelper.createFactory together with the state handle, so
     * YandexViewModel gets the same handle holding "PARAMS".
     */
    val yandexScreen: @Composable NavBackStackEntry.(
        onResult: (String, Bundle?) -> Unit,
        sdkComponent: AuthorizeSdkComponent
    ) -> Unit = { onResult, sdkComponent ->
        val factory = sdkComponent.yandexAssistedFactory()
        val stateHandle = savedStateHandle
        stateHandle["PARAMS"] = arguments
        val model = viewModel<YandexViewModel>(
            factory = DaggerViewModelHelper.createFactory(stateHandle, factory)
        )
        YandexRoute(model, onResult)
    }

    /**
     * The component parameter is named component rather than sdkComponent here. Parameter names of
     * a function type do not affect how it is invoked, so callers pass both values by position
     * either way.
     */
    val yandexHelpScreen: @Composable NavBackStackEntry.(
        onResult: (String, Bundle?) -> Unit,
        component: AuthorizeSdkComponent
    ) -> Unit = { onResult, component ->
        val factory = component.yandexHelpViewModelFactory()
        val stateHandle = savedStateHandle
        stateHandle["PARAMS"] = arguments
        val model = viewModel<YandexHelpViewModel>(
            factory = DaggerViewModelHelper.createFactory(stateHandle, factory)
        )
        YandexHelpRoute(model, onResult)
    }

    /**
     * savedStateHandle belongs to this back stack entry, so each entry of this destination keeps
     * its own "PARAMS" value, separate from other destinations.
     */
    val googleNativeScreen: @Composable NavBackStackEntry.(
        onResult: (String, Bundle?) -> Unit,
        sdkComponent: AuthorizeSdkComponent
    ) -> Unit = { onResult, sdkComponent ->
        val factory = sdkComponent.googleNativeViewModelFactory()
        val stateHandle = savedStateHandle
        stateHandle["PARAMS"] = arguments
        val model = viewModel<GoogleNativeViewModel>(
            factory = DaggerViewModelHelper.createFactory(stateHandle, factory)
        )
        GoogleNativeRoute(model, onResult)
    }

    /**
     * SecondStepRoute receives the same onResult that was passed into this lambda, so whatever
     * String and optional Bundle it reports go straight back to the caller.
     */
    val secondStepScreen: @Composable NavBackStackEntry.(
        onResult: (String, Bundle?) -> Unit,
        sdkComponent: AuthorizeSdkComponent
    ) -> Unit = { onResult, sdkComponent ->
        val factory = sdkComponent.secondStepViewModelFactory()
        val stateHandle = savedStateHandle
        stateHandle["PARAMS"] = arguments
        val model = viewModel<SecondStepViewModel>(
            factory = DaggerViewModelHelper.createFactory(stateHandle, factory)
        )
        SecondStepRoute(model, onResult)
    }

    /**
     * arguments is a nullable Bundle. A destination reached without arguments stores null under
     * "PARAMS", and that null is what ExternalAccMigrationViewModel gets from the handle.
     */
    val externalAccMigrationScreen: @Composable NavBackStackEntry.(
        onResult: (String, Bundle?) -> Unit,
        sdkComponent: AuthorizeSdkComponent
    ) -> Unit = { onResult, sdkComponent ->
        val factory = sdkComponent.externalAccMigrationViewModelFactory()
        val stateHandle = savedStateHandle
        stateHandle["PARAMS"] = arguments
        val model = viewModel<ExternalAccMigrationViewModel>(
            factory = DaggerViewModelHelper.createFactory(stateHandle, factory)
        )
        ExternalAccMigrationRoute(model, onResult)
    }

    /**
     * The lambda body holds no remembered state of its own. Anything that must survive
     * recomposition has to live in QrAuthViewModel or in the saved state handle.
     */
    val qrAuthScreen: @Composable NavBackStackEntry.(
        onResult: (String, Bundle?) -> Unit,
        sdkComponent: AuthorizeSdkComponent
    ) -> Unit = { onResult, sdkComponent ->
        val factory = sdkComponent.qrAuthViewModelFactory()
        val stateHandle = savedStateHandle
        stateHandle["PARAMS"] = arguments
        val model = viewModel<QrAuthViewModel>(
            factory = DaggerViewModelHelper.createFactory(stateHandle, factory)
        )
        QrAuthScreenRoute(model, onResult)
    }

    /**
     * Each screen lambda is stored once in this object and reused every time its destination is
     * composed. The receiver entry, its arguments and its handle are read fresh on every call.
     */
    val outlookScreen: @Composable NavBackStackEntry.(
        onResult: (String, Bundle?) -> Unit,
        sdkComponent: AuthorizeSdkComponent
    ) -> Unit = { onResult, sdkComponent ->
        val factory = sdkComponent.outlookViewModelFactory()
        val stateHandle = savedStateHandle
        stateHandle["PARAMS"] = arguments
        val model = viewModel<OutlookViewModel>(
            factory = DaggerViewModelHelper.createFactory(stateHandle, factory)
        )
        OutlookRoute(model, onResult)
    }

    /**
     * Besides onResult, the lambda gives CustomServerViewModel nothing directly. Its arguments
     * reach it only through the handle passed to createFactory along with
     * customServerViewModelFactory.
     */
    val customServerScreen: @Composable NavBackStackEntry.(
        onResult: (String, Bundle?) -> Unit,
        sdkComponent: AuthorizeSdkComponent
    ) -> Unit = { onResult, sdkComponent ->
        val factory = sdkComponent.customServerViewModelFactory()
        val stateHandle = savedStateHandle
        stateHandle["PARAMS"] = arguments
        val model = viewModel<CustomServerViewModel>(
            factory = DaggerViewModelHelper.createFactory(stateHandle, factory)
        )
        CustomServerRoute(model, onResult)
    }

    /** Shows nothing. */
    val emptyScreen: @Composable NavBackStackEntry.(
        onResult: (String, Bundle?) -> Unit,
        sdkComponent: AuthorizeSdkComponent
    ) -> Unit = { _, _ -> }
}
