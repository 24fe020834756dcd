/*
 * Reads the platform release, the default locale's language code and the default time zone ID
 * afresh on each call, so later changes show.
 */
package ru.pelraro.deviceinfo;

import android.os.Build;

import java.util.Locale;
import java.util.TimeZone;

/**
 * The system's version, language and time zone.
 */
public class DeviceInfo {

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public String getTimeZone() {
        return TimeZone.getDefault().getID();
    }
}
