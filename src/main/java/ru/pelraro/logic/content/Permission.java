package ru.pelraro.logic.content;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import ru.pelraro.ui.RequestCode;

/**
 * The system permissions that the app asks for.
 */
public enum Permission {
    POST_NOTIFICATIONS("android.permission.POST_NOTIFICATIONS"),
    READ_CONTACTS(Manifest.permission.READ_CONTACTS);

    private final String name;

    Permission(String name) {
        this.name = name;
    }

    public boolean isGranted(Context context) {
        return ContextCompat.checkSelfPermission(context, name) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks the user for the permission on behalf of a screen; the answer comes to the screen's
     * onRequestPermissionsResult under the request code.
     */
    @SuppressWarnings("deprecation")
    public void request(Fragment fragment, RequestCode requestCode) {
        fragment.requestPermissions(new String[]{name}, requestCode.id());
    }
}
