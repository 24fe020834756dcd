/*
 * Reads the device's Android ID from secure settings through the held context's content resolver,
 * anew on each call.
 */
package ru.pelraro.deviceinfo;

import android.content.Context;
import android.provider.Settings;

public class DeviceIdProvider {

    private final Context context;

    public DeviceIdProvider(Context context) {
        this.context = context;
    }

    public String getAndroidId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
