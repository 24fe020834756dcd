/*
 * Stand-in for the ad SDK's device fingerprint (the SDK is not fetched): the device facts that it
 * collects, read from the system.
 */
package com.my.target.common;

import android.content.Context;
import android.os.Build;

import java.util.LinkedHashMap;
import java.util.Map;

public class MyTargetUtils {

    public static Map<String, String> collectInfo(Context context) {
        Map<String, String> info = new LinkedHashMap<>();
        info.put("os", "Android");
        info.put("osver", Build.VERSION.RELEASE);
        info.put("manufacturer", Build.MANUFACTURER);
        info.put("model", Build.MODEL);
        info.put("app", context.getPackageName());
        return info;
    }
}
