/*
 * Adapts a fragment to PermissionRequester, so permission requests are tied to that fragment under
 * the fixed GET_PERMISSIONS_FOR_FRAGMENT request code.
 */
package ru.pelraro.fragments.mailbox.newmail;

import androidx.fragment.app.Fragment;

import ru.pelraro.fragments.PermissionRequester;
import ru.pelraro.logic.content.Permission;
import ru.pelraro.ui.RequestCode;

public class FragmentPermissionRequester implements PermissionRequester{
    private final Fragment fragment;

    public FragmentPermissionRequester(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void requestPermission(Permission permission) {
        // The fixed request code is what the fragment's result handling must match.
        permission.request(fragment, RequestCode.GET_PERMISSIONS_FOR_FRAGMENT);
    }
}
