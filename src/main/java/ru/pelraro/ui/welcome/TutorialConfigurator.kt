package ru.pelraro.ui.welcome

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import ru.pelraro.ui.welcome.factory.FragmentFactory

/**
 * Walks the tutorial's steps in order. The step on screen is the fragment under the tag
 * "ordered_fragment_tag"; each step's fragment carries its position in its arguments.
 */
class TutorialConfigurator(private val steps: List<FragmentFactory>) {

    private var next: FragmentFactory? = null

    fun getCurrentFactory(fragmentManager: FragmentManager): FragmentFactory? {
        val fragment = fragmentManager.findFragmentByTag(STEP_TAG) ?: return null
        return steps.getOrNull(fragment.arguments?.getInt(KEY_STEP, -1) ?: -1)
    }

    /**
     * The step after the given one (the first for none), or null when the given one is the last.
     */
    fun getNextFactory(current: FragmentFactory?): FragmentFactory? {
        next = when {
            current == null -> steps.firstOrNull()
            current.isLastStep() -> null
            else -> steps.getOrNull(steps.indexOf(current) + 1)
        }
        return next
    }

    /** The fragment of the step that getNextFactory gave last. */
    fun createNextFragment(): Fragment {
        val step = next ?: throw IllegalStateException("no next step")
        return step.createFragment().apply {
            arguments = (arguments ?: Bundle()).apply { putInt(KEY_STEP, steps.indexOf(step)) }
        }
    }

    private companion object {
        const val STEP_TAG = "ordered_fragment_tag"
        const val KEY_STEP = "tutorial_step"
    }
}
