package ru.pelraro.logic.content;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import ru.pelraro.ui.RequestCode;

import java.util.List;

import park.outlook.sign.in.client.R;

/**
 * The system permissions that the app asks for, each with the text that tells the user why.
 */
public enum Permission {
    POST_NOTIFICATIONS("android.permission.POST_NOTIFICATIONS", R.string.permission_notifications_description),
    READ_CONTACTS(Manifest.permission.READ_CONTACTS, R.string.permission_contacts_description),
    CAMERA(Manifest.permission.CAMERA, R.string.permission_camera_description),
    READ_EXTERNAL_STORAGE(Manifest.permission.READ_EXTERNAL_STORAGE, R.string.permission_storage_description);

    private final String permissionName;
    private final int description;

    Permission(String permissionName, int description) {
        this.permissionName = permissionName;
        this.description = description;
    }

    public String getPermissionName() {
        return permissionName;
    }

    public int getDescription() {
        return description;
    }

    public boolean isGranted(Context context) {
        return ContextCompat.checkSelfPermission(context, permissionName) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Whether the app should ask for it: not granted yet, on a system that has the permission
     * (notifications need one from Android 13 on).
     */
    public boolean shouldBeRequested(Context context) {
        if (this == POST_NOTIFICATIONS && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return false;
        }
        return !isGranted(context);
    }

    public static String[] permissionsToNames(List<Permission> permissions) {
        String[] names = new String[permissions.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = permissions.get(i).permissionName;
        }
        return names;
    }

    public static boolean isGranted(Context context, String[] permissionNames) {
        for (String name : permissionNames) {
            if (ContextCompat.checkSelfPermission(context, name) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when the system will not show its request again: the app has asked before (noted on the
     * first check, which is followed by the request) and no rationale is due, i.e. refused for good.
     */
    public static boolean cannotBeRequested(List<Permission> permissions, Activity activity) {
        SharedPreferences asked = activity.getSharedPreferences("permissions_asked", Context.MODE_PRIVATE);
        boolean refused = false;
        for (Permission permission : permissions) {
            if (!permission.isGranted(activity)) {
                refused |= asked.getBoolean(permission.name(), false)
                        && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission.permissionName);
                asked.edit().putBoolean(permission.name(), true).apply();
            }
        }
        return refused;
    }

    /**
     * Asks the user for the permission on behalf of a screen; the answer comes to the screen's
     * onRequestPermissionsResult under the request code.
     */
    @SuppressWarnings("deprecation")
    public void request(Fragment fragment, RequestCode requestCode) {
        fragment.requestPermissions(new String[]{permissionName}, requestCode.id());
    }
}
