/*
 * Factory for the welcome step: it shows WelcomeFragment under the add-your-email title, keeps the
 * create-account link visible, and reports itself as the last step.
 */
package ru.pelraro.ui.welcome.factory;

import androidx.fragment.app.Fragment;

import park.outlook.sign.in.client.R;

import ru.pelraro.ui.fragments.mailbox.WelcomeFragment;

public class WelcomeFragmentFactory extends FragmentFactory {

    @Override
    public Fragment createFragment() {
        return new WelcomeFragment();
    }

    @Override
    public int getTitleResId() {
        return R.string.add_your_email;
    }

    @Override
    public boolean shouldShowCreateAccount() {
        return true;
    }

    @Override
    public boolean isLastStep() {
        return true;
    }
}
