package ru.pelraro.ui.fragments.tutorial.permissions

import android.content.Context
import androidx.fragment.app.Fragment
import ru.pelraro.logic.content.Permission
import ru.pelraro.ui.welcome.TutorialConfigurator
import ru.pelraro.ui.welcome.factory.BasePermissionFragmentFactory
import ru.pelraro.ui.welcome.factory.FragmentFactory
import ru.pelraro.ui.welcome.factory.WelcomeFragmentFactory

/**
 * The welcome tutorial's steps: the permissions step while the app still has to ask for them,
 * then the welcome step. Every configuration name gets these steps.
 */
class TutorialStepsHolder {

    fun createConfigurator(context: Context, configName: String): TutorialConfigurator {
        val steps = mutableListOf<FragmentFactory>()
        if (PermissionsFragment.PERMISSIONS.any { it.shouldBeRequested(context) }) {
            steps += object : BasePermissionFragmentFactory() {
                override fun createFragment(): Fragment = PermissionsFragment()
            }
        }
        steps += WelcomeFragmentFactory()
        return TutorialConfigurator(steps)
    }
}
