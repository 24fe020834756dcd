/*
 * Base for permission step factories: each uses the permission title and hides the create-account
 * link.
 */
package ru.pelraro.ui.welcome.factory;

import park.outlook.sign.in.client.R;

public abstract class BasePermissionFragmentFactory extends FragmentFactory {

    @Override
    public int getTitleResId() {
        return R.string.permission_activity_title;
    }

    @Override
    public boolean shouldShowCreateAccount() {
        return false;
    }

}
