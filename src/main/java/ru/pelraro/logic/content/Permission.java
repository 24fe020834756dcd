package ru.pelraro.logic.content;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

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
}
