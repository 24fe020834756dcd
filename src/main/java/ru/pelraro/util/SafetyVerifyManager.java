package ru.pelraro.util;

import android.content.Context;

/**
 * Holds the device check's token (a JWS) that goes with a registration when the configuration
 * asks for the check. The check is Play services' device attestation, which is not part of this
 * build: startVerification gets no token, so a registration goes without one.
 */
public class SafetyVerifyManager {

    private static SafetyVerifyManager instance;

    private String jws;

    public static synchronized SafetyVerifyManager getInstance(Context context) {
        if (instance == null) {
            instance = new SafetyVerifyManager();
        }
        return instance;
    }

    public void startVerification(Context context) {
        jws = null;
    }

    public String getJws() {
        return jws;
    }

    public void reset() {
        jws = null;
    }
}
