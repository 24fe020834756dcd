/*
 * Asks Google Play services for the advertising info anew on each call and turns it into request
 * strings: the id, or an empty string, and whether ad tracking is allowed.
 */
package ru.pelraro.data.cmd.server;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * The advertising id that Google Play services give; empty where they give none.
 */
class GoogleAdvertisingInfo {

    private static AdvertisingIdClient.Info info(Context context) {
        try {
            return AdvertisingIdClient.getAdvertisingIdInfo(context);
        } catch (Exception e) {
            // Any failure, such as missing Play services, is swallowed and read as no info.
            return null;
        }
    }

    static String getAdvertisingId(Context context) {
        AdvertisingIdClient.Info info = info(context);
        return info == null || info.getId() == null ? "" : info.getId();
    }

    static String isAdsEnabled(Context context) {
        AdvertisingIdClient.Info info = info(context);
        // Gives "false" when the info can't be read.
        return String.valueOf(info != null && !info.isLimitAdTrackingEnabled());
    }
}
