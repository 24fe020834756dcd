package ru.pelraro.dynamicfeature.installer

import androidx.fragment.app.FragmentActivity
import com.google.android.play.core.splitinstall.SplitInstallManager

/** Opens the screens of dynamic feature modules, installing a module first when it is missing. */
class BaseNavigatorImpl(
    private val activity: FragmentActivity,
    private val splitInstallManager: SplitInstallManager
)
