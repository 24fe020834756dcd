package ru.pelraro.ui.welcome.factory;

import androidx.fragment.app.Fragment;

/**
 * One step of the welcome tutorial: its fragment, its title, and whether it shows the
 * create-account button.
 */
public abstract class FragmentFactory {

    public abstract Fragment createFragment();

    public abstract int getTitleResId();

    public abstract boolean shouldShowCreateAccount();

    /**
     * The tutorial ends after a last step.
     */
    public boolean isLastStep() {
        return false;
    }
}
