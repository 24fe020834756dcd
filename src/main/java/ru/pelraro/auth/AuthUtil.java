package ru.pelraro.auth;

import android.content.Context;
import android.provider.Settings;

/**
 * What the sign-in and registration requests say of the device.
 */
public final class AuthUtil {

    private AuthUtil() {
    }

    /** The system's id of the device for this app. */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
